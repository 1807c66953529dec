/*
 * Shows a paged, searchable list of nozzle records filtered by the "type" argument, which is sent
 * to the server as lastTestResult. Each request posts the page number, a fixed page size of 20,
 * the area id from SPUtil, the filter and the keyword. On page 1 the shared list is cleared before
 * new rows are appended, and that same list instance backs the adapter, so changes show after
 * notifyDataSetChanged. Pull-to-refresh returns to page 1, load-more moves to the next page only
 * after a full page, and the keyboard search action restarts at page 1 with the typed keyword;
 * tapping a row opens NozzleInfoActivity with that row.
 */
package com.norvotec.norvotec831.work.wushui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.NozzleListAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.NozzleListBean;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 管口列表
 */
@ContentView(R.layout.fragment_list_search)
public class NozzleListFragment extends BaseXuFragment implements TextView.OnEditorActionListener {

    @ViewInject(R.id.list_search)
    private EditText editText;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    /**
     * The one list shared with the adapter; it is mutated in place and never reassigned, so the
     * adapter always sees its current contents.
     */
    private List<NozzleListBean> list = new ArrayList<>();
    /**
     * 1-based page sent to the server; refresh and search reset it to 1, load-more increments it.
     */
    private int page = 1;
    /**
     * Cleared when a search request is sent and set again in onFinish; while false, editor actions
     * still update keyWord but send no request.
     */
    private boolean icCheck = true;
    private String keyWord = "";
    /**
     * True only after a response with exactly 20 rows; load-more clears it before requesting, and
     * an empty or failed response leaves it false, which ends paging.
     */
    private boolean isMore;
    /**
     * Starts empty and is replaced by the "type" argument when arguments exist.
     */
    private String lastTestResult = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            lastTestResult = bundle.getString("type");
        }
    }

    public static NozzleListFragment newInstance(String type) {
        NozzleListFragment nozzleListFragment = new NozzleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        nozzleListFragment.setArguments(bundle);
        return nozzleListFragment;
    }

    @Override
    protected void lazyLoad() {
        // The first load shows the loading dialog, while refresh and load-more pass false and rely
        // on the RefreshLayout indicator.
        getList(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setAdapter(new NozzleListAdapter(getActivity(), list));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            // Example: page 1 returns 20 rows, so isMore is true; scrolling to the end clears it
            // and requests page 2; if page 2 returns 7 rows, isMore stays false and later scrolls
            // do nothing.
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        refreshLayout.setOnItemClickListener(position -> {
            // The bean travels as an intent extra, so NozzleListBean must be Serializable or
            // Parcelable for this putExtra overload to compile.
            startActivity(new Intent(getActivity(), NozzleInfoActivity.class).putExtra("bean", list.get(position)));
        });
        editText.setOnEditorActionListener(this);

    }

    /**
     * Builds the request from the current page, filter and keyword, so callers must set page and
     * keyWord before calling.
     */
    private void getList(boolean showDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", 20);
        map.put("areaId", SPUtil.getAreaId());
        map.put("lastTestResult", lastTestResult);
        map.put("key", keyWord);
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.Nozz_list_app, map, DialogUtils.showLoadDialog(getActivity(), "加载中..."),
                showDialog, new HttpsUtil.HttpsCallbacks() {
                    @Override
                    public void onCallback(String result) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The list is cleared only once a response arrives, so old rows
                                // stay visible during the request; it is cleared before the code
                                // check, so a page-1 reply with a non-"0000" code empties the
                                // list.
                                if (page == 1) {
                                    list.clear();
                                }
                                if (jsonObject.optString("code").equals("0000")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (data != null) {
                                        List<NozzleListBean> beans = new Gson().fromJson(data.optString("list"), new TypeToken<List<NozzleListBean>>() {
                                        }.getType());
                                        if (beans != null && beans.size() > 0) {
                                            // A full page of 20 means more may follow; e.g. 13
                                            // rows sets isMore false.
                                            isMore = !(beans.size() != 20);
                                            list.addAll(beans);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs even when parsing throws, so the empty-state flag always
                                // matches the list after a non-null response.
                                refreshLayout.notifyDataSetChanged(list.isEmpty());
                            }
                        } else Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
                        // Stops the refresh spinner on both the success and the null-result paths.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables the search action once the request has ended.
                        icCheck = true;
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty input clears the keyword, so the next search returns the unfiltered list.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            keyWord = editText.getText().toString();
        } else {
            keyWord = "";
        }
        if (icCheck) {
            page = 1;
            getList(true);
            icCheck = false;
        }
        AppUtils.closeSoftInput(getActivity());
        // Returning false leaves the editor action unconsumed after the keyboard is closed.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
