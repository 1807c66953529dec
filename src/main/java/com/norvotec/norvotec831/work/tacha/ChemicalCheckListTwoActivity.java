/*
 * Shows the inspection records of the company whose id came in the "companyId" extra, 20 rows per
 * server page. A pull refresh reloads page 1. Load-more asks for the next page only when the last
 * page came back full. "Add inspection" opens ChemicalCheckActivity with the same company id, and
 * a RESULT_OK return reloads page 1. Tapping a row opens WorkItemDesNewActivity with that record.
 */
package com.norvotec.norvotec831.work.tacha;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.ChemicalCheckAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ChemicalBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 易制毒化学品使用企业踏查列表
 */
public class ChemicalCheckListTwoActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    /**
     * Set from the latest fetched page: true only when it held exactly 20 rows. Load-more clears
     * it before requesting, so repeated scroll events cannot skip a page while a request is in
     * flight.
     */
    private boolean isMore;
    /**
     * The adapter holds this same list, so getList changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ChemicalBean> list = new ArrayList<>();
    private String companyId;
    private ProgressDialog progressDialog;
    /**
     * 1-based page number. Refresh and the add result reset it to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("企业踏查");
        companyId = getIntent().getStringExtra("companyId");
        setRightOption("添加踏查", view -> startActivityForResult(new Intent(this, ChemicalCheckActivity.class)
                .putExtra("id", companyId), 1));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setAdapter(new ChemicalCheckAdapter(this, list,"net","two"));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        refreshLayout.setOnItemClickListener(position -> {
            startActivity(new Intent(this,WorkItemDesNewActivity.class).putExtra("qiye",list.get(position)));
        });
        // Only this first load shows the progress dialog.
        getList(true);
    }

    private void getList(boolean isShow) {
        if (isShow) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", 20);
        map.put("companyId", companyId);
        map.put("key", SPUtil.getToken());
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.CHEMICAL_CHECK_LIST, map, new HttpsUtil.HttpsCallback() {
            @Override
            public void onCallback(String result) {
                log("化学品踏查列表",result);
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A page-1 response replaces the list. The clear happens before the code
                        // check, so a refresh that gets an error code ends with an empty list.
                        if (page == 1) {
                            list.clear();
                        }
                        if (object.optString("code").equals("0000")) {
                            JSONObject jsonObject = object.optJSONObject("data");
                            if (jsonObject != null) {
                                List<ChemicalBean> beans = new Gson().fromJson(jsonObject.optString("rows"), new TypeToken<List<ChemicalBean>>() {
                                }.getType());
                                if (beans != null && beans.size() > 0) {
                                    // For example, 20 rows means another page may exist, while 7
                                    // rows means this was the last page.
                                    isMore = beans.size() == 20;
                                    list.addAll(beans);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even if parsing fails, and passes whether the list is now empty to
                        // the refresh layout.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    // A null response only shows a toast. The list and the adapter are left
                    // untouched.
                    showToast("网络错误");
                }
                // Only the first load created the dialog, so only that call dismisses it.
                if (isShow && progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 is the add screen. A successful submit there returns RESULT_OK, and the
        // list then restarts from page 1.
        if (requestCode == 1) {
            page = 1;
            getList(false);
        }
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
