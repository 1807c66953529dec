/*
 * Builds a help group for one person from rows the user adds and fills in, then posts it as JSON.
 * Each press of the add button appends an empty member row and hands the list to the adapter. The
 * title-bar submit button reads the rows back from the adapter, requires every row to be complete,
 * and sends them with the person's id and the session token. On code 0000 an AddHelpGroupEntity
 * event is posted on EventBus and the screen closes.
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.HelpGroupAddListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AddHelpGroupEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHelpGroupActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtAdd,tv_type;
    private RecyclerView mMrecycle;
    /**
     * peopleId is sent as the group's id; name is only displayed.
     */
    private String peopleId, name;

    private HelpGroupAddListAdapter helpGroupAddListAdapter;
    /**
     * Rows added so far; the same list instance is passed to the adapter on every add.
     */
    private List<AddHelpGroupEntity.HelpProfessionalListBean> groupEntityList = new ArrayList<>();
    private TextView mTitleTextadd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_help_group);

        initViews();
        setTitle("新增帮扶小组");
    }

    private void initViews() {
        mTitleTextadd = (TextView) findViewById(R.id.title_textadd);
        // The title bar's extra text view serves as the submit button.
        mTitleTextadd.setText("提交");
        mTitleTextadd.setVisibility(View.VISIBLE);
        mMrecycle = (RecyclerView) findViewById(R.id.mRecycle);
        mBtAdd = (TextView) findViewById(R.id.bt_add);
        tv_type = (TextView) findViewById(R.id.tv_type);

        mTitleTextadd.setOnClickListener(this);
        mBtAdd.setOnClickListener(this);

        mMrecycle.setLayoutManager(new LinearLayoutManager(this));

        peopleId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        tv_type.setText(name);

        helpGroupAddListAdapter = new HelpGroupAddListAdapter(this);
        mMrecycle.setAdapter(helpGroupAddListAdapter);
    }

    @Override
    public void onClick(View v) {
        AppUtils.closeSoftInput(AddHelpGroupActivity.this);
        // Add appends a blank row; no branch here removes rows.
        if (v.getId() == R.id.bt_add) {
            //添加
            AddHelpGroupEntity.HelpProfessionalListBean entity = new AddHelpGroupEntity.HelpProfessionalListBean();
            groupEntityList.add(entity);
            helpGroupAddListAdapter.setData(groupEntityList);
        } else if (v.getId() == R.id.title_textadd) {
            //完成
            AddHelpGroupEntity addHelpGroupEntity = new AddHelpGroupEntity();
            addHelpGroupEntity.setId(peopleId);
            addHelpGroupEntity.setToken(SPUtil.getToken());

            // Submit needs at least one row; an empty or missing list shows the add-group toast
            // instead.
            if (helpGroupAddListAdapter!=null && helpGroupAddListAdapter.getList() != null && helpGroupAddListAdapter.getList().size() > 0) {
                List<AddHelpGroupEntity.HelpProfessionalListBean> helpProfessionalListBeans = new ArrayList<>();
                for (int i = 0; i < helpGroupAddListAdapter.getList().size(); i++) {
                    AddHelpGroupEntity.HelpProfessionalListBean helpProfessionalListBean = helpGroupAddListAdapter.getList().get(i);
                    // One incomplete row stops the whole submit with a toast, so nothing is sent
                    // until all seven fields are filled in every row; e.g. with two rows where the
                    // second lacks a phone, nothing is sent.
                    if (TextUtils.isEmpty(helpProfessionalListBean.getName())
                            || TextUtils.isEmpty(helpProfessionalListBean.getIdCard())
                            || TextUtils.isEmpty(helpProfessionalListBean.getCheckAddress())
                            || TextUtils.isEmpty(helpProfessionalListBean.getIdentitys())
                            || TextUtils.isEmpty(helpProfessionalListBean.getJob())
                            || TextUtils.isEmpty(helpProfessionalListBean.getPhone())
                            || TextUtils.isEmpty(helpProfessionalListBean.getUnit())) {
                        showToast("请添加完整小组信息");
                        return;
                    } else {
                        helpProfessionalListBeans.add(helpProfessionalListBean);
                    }
                }
                addHelpGroupEntity.setHelpProfessionalList(helpProfessionalListBeans);
                Log.i("ppp", "onClick: " + new Gson().toJson(helpGroupAddListAdapter.getList()));
                // The body holds the id, the token and the checked rows. A null response or a code
                // other than 0000 shows the server remark or a fixed failure message and keeps the
                // screen open.
                HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.HELP_FU_GROUP, new Gson().toJson(addHelpGroupEntity), ProgressDialogUtil.getProgressDialog3(AddHelpGroupActivity.this), success -> {
                    if (success != null) {
                        Gson gson = new Gson();
                        ResultData data = gson.fromJson(success, new TypeToken<ResultData>() {
                        }.getType());
                        if (data != null && data.getCode().equals("0000")) {
                            showToast("提交成功");
                            EventBus.getDefault().post(new AddHelpGroupEntity());
                            finish();
                        } else {
                            showToast(data != null ? data.getRemark() : "新增帮扶数据提交失败");
                        }
                    } else {
                        showToast("新增帮扶数据提交失败");
                    }
                });
            }else{
                showToast("请添加帮扶小组");
            }
        }
    }

    /**
     * Connection and message callbacks from the supertype; none of them does anything here.
     */
    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onMessageReceived(Message msg) {

    }

    @Override
    public void onReplyReceived(ReplyBody rb) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
