package com.norvotec.norvotec831.application;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.json.JSONObject;

import java.util.Map;

/**
 * 列表页基础类：自带下拉刷新列表（activity_list_view2），子类只需给出适配器、请求和 rows 的解析。
 * 打开时（onCreate 之后）getDataList(true) 带加载框，下拉刷新和加载更多为 getDataList(false)。
 */
public abstract class BaseListActivity extends BaseActivity {

    /**
     * page is 1-based, and page 1 makes onRows clear the list before adding. rows is the page size
     * that the type 1 check compares with.
     */
    protected int page = 1;
    protected int rows = 20;
    /** 分页列表（type 1）是否还有下一页，由 rows 是否满一页决定，子类也可在 initRows 里设置 */
    protected boolean isMore = false;
    protected RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setAdapter(getAdapter());
        refreshLayout.setOnItemClickListener(this::itemClick);
        // Refresh restarts at page 1 so the reply replaces the list instead of appending to it.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getDataList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            // isMore is cleared before the request so further scroll events cannot ask for the
            // same page twice; only a full reply sets it again. After a failed page it stays off
            // until a refresh brings a full page.
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getDataList(false);
            }
        });
    }

    /**
     * 子类 onCreate 读完 Intent 后才加载
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDataList(true);
    }

    /**
     * GET 请求列表
     *
     * @param type 0：一次返回全部；1：按 page/rows 分页，满一页时可加载更多
     */
    protected void getDataListFromRows(String url, Map<String, ?> params, int type, boolean showProgress) {
        // A null dialog means no progress box; refresh and load more pass false.
        ProgressDialog dialog = showProgress ? ProgressDialogUtil.getProgressDialog3(this) : null;
        HttpsUtil.get(this, url, params, dialog, result -> onRows(result, type));
    }

    /**
     * POST 请求列表，type 同 getDataListFromRows
     */
    protected void postDataListFromRows(String url, Map<String, ?> params, int type, boolean showProgress) {
        ProgressDialog dialog = showProgress ? ProgressDialogUtil.getProgressDialog3(this) : null;
        HttpsUtil.post(this, url, params, dialog, result -> onRows(result, type));
    }

    private void onRows(String result, int type) {
        log("列表", result);
        // The refresh spinner stops on every reply, success or not.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        JSONObject data = null;
        try {
            JSONObject object = new JSONObject(result);
            // Only code "0000" with a data object counts as success. Bad JSON, another code or
            // missing data all end in the failure branch below.
            if (object.optString("code").equals("0000")) {
                data = object.optJSONObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the list is left as it was; only the empty view is updated.
        if (data == null) {
            showToast("获取数据失败");
            refreshLayout.notifyDataSetChanged(isEmpty());
            return;
        }
        // Page 1 replaces the list; later pages append.
        if (page == 1) {
            clearList();
        }
        // Missing rows become "[]" so initRows always gets a JSON array string.
        String rowsJson = data.optString("rows", "[]");
        if (type == 1) {
            // Only a full page means more may follow: with rows 20, a reply of 20 sets isMore and
            // a reply of 13 clears it. type 0 never changes isMore.
            isMore = data.optJSONArray("rows") != null && data.optJSONArray("rows").length() == rows;
        }
        initRows(rowsJson);
        refreshLayout.notifyDataSetChanged(isEmpty());
    }

    protected abstract void clearList();

    protected abstract BaseAdapter getAdapter();

    protected abstract void getDataList(boolean showProgress);

    protected abstract void itemClick(int position);

    protected abstract boolean isEmpty();

    /**
     * @param rows data.rows 的 json 字符串
     */
    protected abstract void initRows(String rows);
}
