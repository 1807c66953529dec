/*
 * Shows one sewage-testing task: header fields come from the SeagweListBean in the "bean" extra,
 * and the per-nozzle detail list is fetched by auth id, task id and task state. onCreate runs
 * initViews before initData, which fills those views, and initData before getData, which reads the
 * taskId and status that initData sets from the bean. The fetched list goes to SewageInfoAdapter
 * together with the bean's state.
 */
package com.norvotec.norvotec831.work.wushui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.SewageInfoAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.beans.SwageInfoEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检测任务详情
 */
public class SewageInfoActivity extends BaseActivity {

    private TextView mTvArea;
    private TextView mTvNum;
    private TextView mTvType;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvPeople;
    private RecyclerView mMrecycle;
    private TextView mTvInfoTitle;
    /**
     * From the "type" extra, sent as taskState.
     */
    private String taskState;
    /**
     * Set from the "id" extra, then replaced by the bean's id when a bean is present.
     */
    private String taskId;
    /**
     * The bean's state, passed to the adapter; stays null without a bean.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swage_info);
        setTitle("检测任务详情");
        taskState = getIntent().getStringExtra("type");
        taskId = getIntent().getStringExtra("id");
        // Views must be bound before initData writes to them, and initData must run before getData
        // uses taskId and status.
        initViews();
        initData();
        getData();
    }

    private void initData() {
        SeagweListBean seagweListBean = (SeagweListBean) getIntent().getSerializableExtra("bean");
        if (seagweListBean != null) {
            // The bean's id takes precedence over the "id" extra for the detail request.
            taskId = seagweListBean.getId();
            mTvArea.setText(seagweListBean.getName());
            // tv_num receives the test type label mapped by StringUtil.getTestType.
            mTvNum.setText(StringUtil.getTestType(seagweListBean.getTestType()));
            mTvStartTime.setText(seagweListBean.getBeginDate());
            mTvEndTime.setText(seagweListBean.getEndDate());
            mTvType.setText(StringUtil.getSampleType(seagweListBean.getSampleType()));
            // tv_people receives the bean's collectHour value.
            mTvPeople.setText(seagweListBean.getCollectHour());
            // The list heading is the label from StringUtil.getLastResult for the task state
            // followed by the fixed suffix.
            mTvInfoTitle.setText(StringUtil.getLastResult(seagweListBean.getState()) + "管口");
        status=seagweListBean.getState();
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The user id from SPUtil is sent as authId.
        map.put("authId", SPUtil.getId());
        map.put("taskId", taskId);
        map.put("taskState", taskState);
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.taskDetail, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "0000" is treated as success; anything else leaves the list empty
                    // without a message.
                    if (jsonObject.optString("code").equals("0000")) {
                        List<SwageInfoEntity> swageInfoEntities = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<List<SwageInfoEntity>>() {
                        }.getType());
                        // An empty result never sets an adapter, so the recycler shows nothing.
                        if (swageInfoEntities != null && swageInfoEntities.size() > 0) {
                            // The adapter gets the state saved by initData, which has already run.
                            mMrecycle.setAdapter(new SewageInfoAdapter(this, swageInfoEntities,status));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else showToast("数据加载失败");

        });
    }

    private void initViews() {
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvPeople = (TextView) findViewById(R.id.tv_people);
        mTvInfoTitle = (TextView) findViewById(R.id.tv_info_title);
        mMrecycle = (RecyclerView) findViewById(R.id.mRecycle);
        // A layout manager must be set before the adapter arrives, or the RecyclerView lays out no
        // rows.
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectionClosed() {

    }
}
