package com.norvotec.norvotec831.activity;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.HelpSupportAdapter;
import com.norvotec.norvotec831.adapter.HelpSupportApplyAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.HelpSupportApply;
import com.norvotec.norvotec831.beans.HelpSupportBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮扶救助：救助通知列表（点开可申报）和“我申报的帮扶”，标题栏按钮切换，每页 20 条
 */
public class HelpSupportListActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    /**
     * Each mode keeps its own list so its adapter can be rebuilt over it when switching.
     */
    private List<HelpSupportBean> supportList = new ArrayList<>();
    private List<HelpSupportApply> applyList = new ArrayList<>();
    /**
     * true：我申报的帮扶
     */
    private boolean isApply;
    private int page = 1;
    /**
     * False while a next-page request is in flight and after a short page, so scrolling does not
     * fire duplicate requests.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts from the first page; the response clears the list.
            page = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                // Cleared before the request; only a response with a full page of 20 sets it back
                // to true.
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getData();
            }
        });
        refreshLayout.setOnItemClickListener(position -> {
            // Only support notices open a dialog; rows in the apply list do nothing.
            if (!isApply) showSupport(supportList.get(position));
        });
        showList(false);
    }

    private void showList(boolean apply) {
        isApply = apply;
        setTitle(apply ? "我申报的帮扶" : "帮扶救助");
        setRightOption(apply ? "帮扶救助" : "我的申报", v -> showList(!isApply));
        // A new adapter is set each switch, over the list kept for that mode.
        refreshLayout.setAdapter(apply ? new HelpSupportApplyAdapter(applyList) : new HelpSupportAdapter(supportList, R.drawable.ic_help_support));
        page = 1;
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("key", SPUtil.getToken());
        // The mode is captured at request time so a late reply can be matched against the current
        // mode.
        boolean apply = isApply;
        HttpsUtil.get(LoginHelper.getHostUrl() + (apply ? URLUtil.HELP_SUPPORT_APPLY_LIST : URLUtil.HELP_SUPPORT_LIST), map, response -> {
            // A reply for the other mode after switching is dropped so it cannot fill the wrong
            // list.
            if (apply != isApply) return;
            if (response == null) {
                showToast("数据获取失败");
            } else {
                // Raw type because the element class depends on the mode.
                List list = apply ? applyList : supportList;
                try {
                    JSONObject object = new JSONObject(response);
                    // Page 1 replaces the rows, later pages append; this happens before the code
                    // check, so a failed first page empties the list.
                    if (page == 1) list.clear();
                    if (object.optString("code").equals("0000")) {
                        // getJSONObject throws when "data" is missing; that is caught and the list
                        // is left as it is.
                        String rows = object.getJSONObject("data").optString("rows");
                        List more = new Gson().fromJson(rows, apply ? new TypeToken<List<HelpSupportApply>>() {
                        }.getType() : new TypeToken<List<HelpSupportBean>>() {
                        }.getType());
                        // A page shorter than 20 means the last page: 20 rows keep loading
                        // enabled, 13 rows stop it.
                        isMore = more.size() == 20;
                        list.addAll(more);
                    } else {
                        showToast(object.optString("remark"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshLayout.notifyDataSetChanged(list.isEmpty());
            }
            // Runs for null replies too, so the spinner never stays on.
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        });
    }

    /**
     * 救助通知详情，可申报
     */
    private void showSupport(HelpSupportBean bean) {
        // Applying shows the server's remark but does not reload either list.
        new AlertDialog.Builder(this).setTitle(bean.getTitle()).setMessage(bean.getContent())
                .setNegativeButton("取消", null)
                .setPositiveButton("申报", (dialog, which) -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("key", SPUtil.getToken());
                    map.put("fkSupport", bean.getId());
                    map.put("title", bean.getTitle());
                    HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.HELP_SUPPORT_APPLY, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
                        if (result == null) {
                            showToast("申报失败");
                            return;
                        }
                        try {
                            showToast(new JSONObject(result).optString("remark"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }).create().show();
    }
}
