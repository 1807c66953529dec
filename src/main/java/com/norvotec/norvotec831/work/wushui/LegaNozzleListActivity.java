/*
 * Lists the nozzle tasks of one sewage task, whose id comes from the "bean" Intent extra. getData
 * sends a GET to getNozzleTask with the user id and task id, replaces the contents of list, and
 * notifies the RefreshLayout. The list reloads on pull-to-refresh and whenever a
 * KuaiJianPostEntity arrives on the EventBus. The activity registers with the EventBus in
 * initViews and unregisters in onDestroy.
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
import com.norvotec.norvotec831.adapter.NozzleTaskListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.KuaiJianPostEntity;
import com.norvotec.norvotec831.beans.NozzleTaskEntity;
import com.norvotec.norvotec831.beans.SeagweListBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LegaNozzleListActivity extends BaseActivity {

    /**
     * Also handed to the adapter. Without it, id stays null and is sent as sewageTaskId anyway.
     */
    private SeagweListBean seagweListBean;
    private String id;
    private RefreshLayout mMrecycle;
    /**
     * Shared with NozzleTaskListAdapter; getData changes it in place.
     */
    private List<NozzleTaskEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lega_nozzle_list);
        setTitle("管口任务列表");
        seagweListBean = (SeagweListBean) getIntent().getSerializableExtra("bean");
        if (seagweListBean!=null){
            id = seagweListBean.getId();
        }
        initViews();
        getData();

    }

    private void initViews() {
        mMrecycle = (RefreshLayout) findViewById(R.id.mRecycle);
        mMrecycle.setAdapter(new NozzleTaskListAdapter(this, list, seagweListBean));
        mMrecycle.setOnRefreshListener(()->{
            getData();
        });
        // Registration is paired with the unregister call in onDestroy. onEvent is the subscriber
        // method EventBus finds here.
        EventBus.getDefault().register(this);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("authId", SPUtil.getId());
        map.put("sewageTaskId", id);
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.getNozzleTask, map, ProgressDialogUtil.getProgressDialog3(this), s -> {
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The list is emptied as soon as the body parses, before the code is checked,
                    // so a non-"0000" response shows an empty list. A parse failure keeps the old
                    // rows. "data" is read directly as a JSON array of tasks.
                    list.clear();
                    if (jsonObject.optString("code").equals("0000")) {
                        List<NozzleTaskEntity> taskListforCim = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<List<NozzleTaskEntity>>() {
                        }.getType());
                        if (taskListforCim != null && taskListforCim.size() > 0) {
                            list.addAll(taskListforCim);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mMrecycle.notifyDataSetChanged(list.isEmpty());
                }
            } else {
                showToast("数据加载失败");
            }
            // Runs after both a successful and a null response, so the refresh indicator never
            // stays on after a request returns.
            mMrecycle.setRefreshing(false);
        });
    }

    /**
     * Delivered on the main thread, which lets getData touch views. Any non-null event reloads the
     * whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KuaiJianPostEntity event) {
        if (event != null) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The message-connection callbacks below have empty bodies on this screen.
     */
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
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isNetworkConnected) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
