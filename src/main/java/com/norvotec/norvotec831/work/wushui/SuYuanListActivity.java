/*
 * Loads the trace records for one nozzle within one sewage task and shows them in a RefreshLayout
 * list. The task and nozzle ids arrive as the "tid" and "nid" intent extras and are sent as GET
 * parameters to the inspection detail endpoint. The sewageTraceVoList from the returned data
 * replaces the list contents, and pull-to-refresh repeats the same request. The connection and
 * message overrides at the end are empty.
 */
package com.norvotec.norvotec831.work.wushui;

import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.SuYuanAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.TaskNozzleInfoEntity;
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

/**
 * @Description: 管口列表
 */

public class SuYuanListActivity extends BaseActivity {
    private RefreshLayout mRefreshlayout;

    /**
     * Passed to the adapter created in getData and cleared on every parsable response, so a
     * refresh never duplicates rows.
     */
    private List<TaskNozzleInfoEntity.SewageTraceVoListBean> list = new ArrayList<>();

    private String sewageTaskId;
    private String nozzleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        initViews();

        setTitle("管口列表");
        // Read before getData, which sends these values unchanged; a missing extra leaves the
        // value null.
        sewageTaskId = getIntent().getStringExtra("tid");
        nozzleId = getIntent().getStringExtra("nid");
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("sewageTaskId", sewageTaskId);
        params.put("nozzleId", nozzleId);

        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.inspectionDetail, params, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Cleared for every parsable response, so a failure code ends with an empty
                    // list rather than the old rows.
                    list.clear();
                    if (jsonObject.optString("code").equals("0000")) {
                        TaskNozzleInfoEntity entity = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<TaskNozzleInfoEntity>() {
                        }.getType());

                        if (entity != null && entity.getSewageTraceVoList() != null && entity.getSewageTraceVoList().size() > 0) {
                            list.addAll(entity.getSewageTraceVoList());
                            // A new adapter is set on each non-empty load because collectHourTime
                            // comes from the same response. When no records arrive, no adapter is
                            // set and the previous one stays.
                            mRefreshlayout.setAdapter(new SuYuanAdapter(SuYuanListActivity.this, list, entity.getCollectHourTime()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after a success, a failure code or a parse error, so the empty state
                    // matches the list after clearing.
                    mRefreshlayout.notifyDataSetChanged(list.isEmpty());
                }
            } else {
                showToast("数据加载失败");
            }
            mRefreshlayout.setRefreshing(false);
        });
    }

    private void initViews() {
        mRefreshlayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshlayout.setOnRefreshListener(() -> getData());
        // Taps on items do nothing in this list.
        mRefreshlayout.setOnItemClickListener(position -> {
        });
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onConnectFinished(boolean hasAutoBind) {
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onMessageReceived(Message message) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }

    @Override
    public void onReplyReceived(ReplyBody body) {
    }

    @Override
    public void onSendFinished(SentBody body) {
    }
}
