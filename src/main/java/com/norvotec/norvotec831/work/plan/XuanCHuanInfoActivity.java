/*
 * Shows the details of one publicity task passed in as a serializable "bean" extra and offers one
 * action whose label and target depend on the task's state string. States "1" to "3" and "4" both
 * open AddXuanChuanActivity with the same bean, differing only in the "from" extra; state "5"
 * hides the button. The screen closes when a XuanCHuanEntity is posted on the event bus.
 */
package com.norvotec.norvotec831.work.plan;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.XuanCHuanEntity;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.norvotec.norvotec831.work.AddXuanChuanActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XuanCHuanInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvName;
    private TextView mTvDec;
    private TextView mTvUnit;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private MaterialButton mBtSubmit;
    private XuanCHuanEntity cHuanEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuan_chuan_info);
        // initViews must follow setContentView and come before getData, which writes into the
        // views it finds.
        initViews();
        setTitle("任务详情");
        getData();
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mTvName = findViewById(R.id.tv_name);
        mTvDec = findViewById(R.id.tv_dec);
        mTvUnit = findViewById(R.id.tv_unit);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mBtSubmit = findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
    }

    private void getData() {
        // A missing extra leaves cHuanEntity null: the fields keep their layout text and onClick
        // does nothing.
        cHuanEntity = (XuanCHuanEntity) getIntent().getSerializableExtra("bean");
        if (cHuanEntity != null) {
            mTvName.setText(cHuanEntity.getName());
            mTvDec.setText(cHuanEntity.getDescription());
            mTvUnit.setText(cHuanEntity.getUnit());
            mTvStartTime.setText(cHuanEntity.getBeginDate());
            mTvEndTime.setText(cHuanEntity.getEndDate());
            // States outside "1" to "5" match no case and keep the button's layout text and
            // visibility.
            if (!TextUtils.isEmpty(cHuanEntity.getState())) {
                switch (cHuanEntity.getState()) {
                    case "1":
                    case "2":
                    case "3":
                        mBtSubmit.setText("去宣传");
                        break;
                    case "4":
                        mBtSubmit.setText("去查看");
                        break;
                    case "5":
                        mBtSubmit.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (cHuanEntity != null && !TextUtils.isEmpty(cHuanEntity.getState())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", cHuanEntity);
            // The same state table as getData; the two navigating cases differ only in the "from"
            // value handed to AddXuanChuanActivity, "" for states 1 to 3 and "1" for state 4.
            switch (cHuanEntity.getState()) {
                case "1":
                case "2":
                case "3":
                    bundle.putString("from", "");
                    IntentUtil.redirectToNextActivity(XuanCHuanInfoActivity.this, AddXuanChuanActivity.class, bundle);
                    break;
                case "4":
                    bundle.putString("from", "1");
                    IntentUtil.redirectToNextActivity(XuanCHuanInfoActivity.this, AddXuanChuanActivity.class, bundle);
                    break;
                case "5":
                    showToast("当前任务已超时");
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XuanCHuanEntity entity) {
        if (entity != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * The connection callbacks below are left empty: this screen takes no action on them.
     */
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
