/*
 * Pages a list of survey tasks from the server, 20 rows at a time, into one list that the adapter
 * shares, and shows it in a pull-to-refresh view. Pull-to-refresh resets to page 1 and load-more
 * asks for the next page. Every request goes through getDatas, whose callback writes `page`,
 * `isMore` and `list`. Tapping a row opens StepCheckActivity for that task, and an OK result from
 * it reloads page 1.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.StepCheckAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.StepCheck;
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
 * 踏查任务列表
 */
public class StepCheckListActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    /**
     * The adapter holds this same instance, so the list is changed in place (clear and addAll) and
     * must never be reassigned.
     */
    private List<StepCheck> list = new ArrayList<>();
    /**
     * Page numbers start at 1, and a response for page 1 replaces the whole list instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * Gate for load-more. It is cleared before a page request so that repeated scroll triggers
     * can't fire duplicate requests, and it is set again only from the size of a non-empty page.
     */
    private boolean isMore = true;
    /**
     * Created only when getDatas is asked to show a dialog, which onCreate's first load does.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        initView();
        // Only the first load shows a blocking progress dialog; refresh and load-more rely on the
        // list's own indicators.
        getDatas(true);
    }

    private void initView() {
        setTitle("踏查记录");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setBackgroundColor(0xfff2f4f7);
        refreshLayout.setAdapter(new StepCheckAdapter(list));
        refreshLayout.setOnRefreshListener(() -> {
            // Going back to page 1 makes the callback clear the list before adding the fresh rows.
            page = 1;
            getDatas(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                // Set to false before the request so further load-more events are ignored until
                // the response decides whether more pages exist.
                isMore = false;
                page += 1;
                refreshLayout.setLoading(true);
                getDatas(false);
            }
        });
        refreshLayout.setOnItemClickListener(position -> {
            Intent intent = new Intent(this, StepCheckActivity.class);
            // Passing the bean as an extra requires StepCheck to be Serializable or Parcelable.
            intent.putExtra("bean", list.get(position));
            // Request code 1 is the one onActivityResult checks before reloading.
            startActivityForResult(intent, 1);
        });
    }

    /**
     * Sends the current page number, the saved token and a page size of 20, then merges the JSON
     * reply into `list` and refreshes the view.
     */
    private void getDatas(boolean showDialog) {
        if (showDialog) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("key", SPUtil.getToken());
        // This page size must match the 20 used to compute isMore in the callback.
        map.put("rows", "20");
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.STEP_CHECK_WORK, map, response -> {
            if (response != null) {
                log("踏查任务", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Clearing happens here in the callback, not when the refresh starts, so the
                    // old rows stay on screen until the reply arrives; it also clears when the
                    // reply's code is not the success code.
                    if (page == 1) {
                        list.clear();
                    }
                    // Only a "0000" code is treated as success; other codes leave the list as it
                    // is, or emptied on page 1.
                    if (jsonObject.optString("code").equals("0000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            List<StepCheck> newList = new Gson().fromJson(data.optString("rows"), new TypeToken<List<StepCheck>>() {
                            }.getType());
                            if (newList != null && newList.size() > 0) {
                                // A full page means there may be more: 20 rows gives true and
                                // load-more stays active, while 13 rows gives false and this is
                                // the last page.
                                isMore = newList.size() == 20;
                                list.addAll(newList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally so the view is refreshed even when parsing throws; it is
                    // told whether the list ended up empty.
                    refreshLayout.notifyDataSetChanged(list.isEmpty());
                }
            } else {
                showToast("数据获取失败");
            }
            // The dialog field is kept from the first load, so later callbacks cancel that same
            // dialog again.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            // Stops the pull-to-refresh spinner whether or not the request succeeded.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the task screen, request code 1, triggers a reload, and it starts
        // again from page 1.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                page = 1;
                getDatas(false);
            }
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

}
