/*
 * Lists the inspection records of one area page by page and opens add and detail screens for them.
 * onCreate reads a TachaArea ("bean") and an int mode ("type", default 1). It then wires the
 * RefreshLayout's refresh, load-more and item-click listeners and loads page 1 behind a progress
 * dialog. getList posts page, rows=20 and the area id, then parses the rows into HouseBeans and
 * adds them to the list the adapter was built with, so page, isMore and list must stay in step.
 * Mode 3 routes to the house-check screens and any other mode to the TaCha upload and detail
 * activities; a successful return from an add screen reloads page 1.
 */
package com.norvotec.norvotec831.work.tacha;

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
import com.norvotec.norvotec831.activity.HouseCheckDesActivity;
import com.norvotec.norvotec831.activity.HouseCheckUploadActivity;
import com.norvotec.norvotec831.adapter.TachaWorks2Adapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.HouseBean;
import com.norvotec.norvotec831.beans.TachaArea;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaChaWorksListActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    /**
     * This instance is given to the adapter in onCreate, and getList clears and fills it in place
     * before notifying the layout.
     */
    private List<HouseBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * True only after a response returned exactly 20 rows; load-more events are ignored while it
     * is false.
     */
    private boolean isMore;
    private ProgressDialog progressDialog;

    private int type;
    private TachaArea bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        bean = (TachaArea) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 1);
        setTitle("踏查列表");
        setRightOption("添加", v -> {
            if (type == 3) {
                startActivityForResult(new Intent(this, HouseCheckUploadActivity.class), 1);
            } else
                startActivityForResult(new Intent(this, TaChaWork2UploadActivity.class).putExtra("bean", bean), 1);
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // The adapter receives the area type, the same value the detail screen uses to choose its
        // label table.
        refreshLayout.setAdapter(new TachaWorks2Adapter(list, bean.getType()));
        refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts at page 1. The list is cleared only when the reply arrives,
            // so the old rows stay visible during the request.
            page = 1;
            getList(false);
        });

        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                // Cleared before the request so repeated scroll events cannot fetch the same next
                // page twice; getList sets it again from the size of the reply.
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        refreshLayout.setOnItemClickListener(position -> {
            if (type == 3) {
                startActivity(new Intent(this, HouseCheckDesActivity.class).putExtra("bean", list.get(position)));
            } else
                startActivity(new Intent(this, TaChaWorkDesActivity.class).putExtra("bean", list.get(position)).putExtra("area.json", bean));
        });
        getList(true);
    }

    /**
     * Only the initial load shows a progress dialog; refresh and load-more rely on the layout's
     * own indicators.
     */
    private void getList(boolean isProgress) {
        if (isProgress) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("rows", 20);
        paramsMap.put("id", bean.getId());
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.TACHA_WORK_LIST, paramsMap, result -> {
            log("踏查列表", result);
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Clearing happens for page 1 before the response code is checked, so a page-1
                    // reply with a non-"0000" code still empties the list.
                    if (page == 1) list.clear();
                    if (object.optString("code").equals("0000")) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            List<HouseBean> houseBeans = new Gson().fromJson(data.optString("rows"), new TypeToken<List<HouseBean>>() {
                            }.getType());
                            if (houseBeans != null && houseBeans.size() > 0) {
                                // A reply shorter than 20 rows ends paging. For example, 45
                                // records arrive as 20, 20 and 5 rows, and the third reply sets
                                // isMore to false. An exactly full last page leaves isMore true,
                                // and the next load-more returns no rows, so isMore stays false
                                // from the load-more listener.
                                if (houseBeans.size() == 20)
                                    isMore = true;
                                else isMore = false;
                                list.addAll(houseBeans);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the view refreshes, with an empty-state flag, even when
                    // parsing throws.
                    refreshLayout.notifyDataSetChanged(list.isEmpty());
                }
            } else showToast("数据获取失败");
            // Runs for both success and failure, closing the initial dialog and stopping the
            // refresh spinner.
            if (isProgress && progressDialog != null) progressDialog.cancel();
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 is used for both upload screens started from the "add" option.
            if (requestCode == 1) {
                page = 1;
                getList(false);
            }
        }
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean finished) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

}
