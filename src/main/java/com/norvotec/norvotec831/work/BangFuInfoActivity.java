/*
 * Shows the assistance records for one person named by the "id" and "name" extras, fetched with a
 * GET keyed by dId and shown through a new adapter on each success. A reload runs on
 * swipe-to-refresh and whenever a non-null WeiFanXieYiEntity is posted on EventBus. The activity
 * is registered on the bus from onCreate until onDestroy. The add action opens AddBangFuActivity
 * with the same id and name. Only the first load shows a progress dialog.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.BangFuInfoAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.BangFuEntity;
import com.norvotec.norvotec831.beans.WeiFanXieYiEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BangFuInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecycle;
    private ImageView tvNoData;
    private String id, name;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout mRefreshlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_cx_info);
        setTitle("帮扶情况详情");
        // initView runs before id and name are read, but the add-button lambda reads the fields
        // only when it is clicked, so it sees the values set just below.
        initView();
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // The first search starts before EventBus registration, so an event posted in between is
        // not received.
        search(true);
        EventBus.getDefault().register(this);
    }


    private void initView() {
        mRecycle = findViewById(R.id.mRecycle);
        tvNoData = findViewById(R.id.tv_no_data);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        setRightOption("新增", v -> {
            startActivity(new Intent(this, AddBangFuActivity.class)
                    .putExtra("id", id)
                    .putExtra("name", name)
            );
        });
        mRefreshlayout = findViewById(R.id.refreshLayout);
        mRefreshlayout.setOnRefreshListener(this);


    }

    private void search(boolean flag) {
        Map<String, String> params = new HashMap<>();
        params.put("dId", id);
        if (flag) {
            // Only the first load creates a dialog; later calls keep the old reference, and cancel
            // is called on it again after each response.
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.BANG_FU_info, params, response -> {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0000")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A non-empty array replaces the whole adapter; an empty or missing array
                        // only shows the no-data image and keeps the previous adapter and its
                        // rows.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            List<BangFuEntity> list = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<BangFuEntity>>() {
                                    }.getType());
                            mRecycle.setAdapter(new BangFuInfoAdapter(this, list));
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast("获取数据失败");
                        tvNoData.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    // On a parse failure there is no toast and the no-data image keeps its current
                    // visibility.
                    e.printStackTrace();
                }
            } else {
                // A null response shows a toast but does not change the no-data image.
                showToast("获取数据失败");

            }
            // Runs on every path, including parse failures, so the first-load dialog is always
            // cancelled.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        });
    }

    /**
     * Delivered on the main thread, so the views may be touched; only the event's non-nullness
     * matters and its content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeiFanXieYiEntity entity) {
        if (entity != null) {
            search(false);
        }
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean starttrue) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo data) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody data) {

    }

    @Override
    public void onSendFinished(SentBody data) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        search(false);
        // The spinner is hidden at once instead of when the response arrives, because search runs
        // asynchronously.
        mRefreshlayout.setRefreshing(false);
    }
}
