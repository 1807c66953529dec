/*
 * Runs the queue for a booked call: the user books, waits while the server is polled, and reaches
 * an enter state once the server reports the call ready. A three-value status (0 idle, 1 waiting,
 * 2 ready) is stored through SPUtil by changeStatus, so onStart restores it when the screen is
 * shown again. Entering status 1 sends an immediate Handler message. Each message runs
 * getWaitingCount, whose reply chains to getChannel, whose reply schedules the next message 2000
 * ms later. A successful cancel, from the button or from the finish broadcast, returns to 0 and
 * removes queued messages.
 */
package com.norvotec.norvotec831.drug;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.GifView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugVideoCallActivity extends BaseActivity {
    //状态
    private int status = 0; // 0：获取 1：等待 2：进入
    private TextView tvPeople,tvTime;
    private Button button;
    private LinearLayout llWaiting,llLoading;
    /**
     * Replaced by "video831" plus the server id once getChannel sees status 1; for example, id 42
     * gives "video83142".
     */
    private String channel ="channel";
    /**
     * SPUtil key under which changeStatus persists the status, so the status outlives this
     * activity instance and onStart reads it back.
     */
    private final String key = "video_call_status";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        // Removes the posted notification with id 1 when the screen opens; the null check covers a
        // missing service.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(1);
        }
        setTitle("预约通话");
        initView();
        boradcase = new Boradcase();
        // Registered here and unregistered in onDestroy, so the finish broadcast is handled for
        // the whole activity lifetime, not only while the screen is visible.
        IntentFilter filter=new IntentFilter("com.lingan.norvotec831.finishVideoCall");
        registerReceiver(boradcase, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the persisted status each time the screen becomes visible; a stored 1 restarts
        // polling at once, because changeStatus(1) sends a message.
        changeStatus(SPUtil.getInt(key));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending polls so no callback touches views after destroy. The field is nulled
        // afterwards, so a network reply that arrives late schedules no further poll.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (boradcase != null) {
            unregisterReceiver(boradcase);
            boradcase =null;
        }
    }


    private void initView() {
        llWaiting = findViewById(R.id.online_consult_content1);
        llLoading = findViewById(R.id.online_consult_content2);
        tvPeople = findViewById(R.id.online_consult_waiting_people);
        tvPeople.setText("--");
        tvTime = findViewById(R.id.online_consult_waiting_time);
        tvTime.setText("--");
        GifView gifView = findViewById(R.id.online_consult_gif);
        gifView.setMovieResource(R.raw.online_consult_gif);
        button = findViewById(R.id.online_consult_button);
        // The button's meaning follows the current status: 0 books on the server, 1 cancels on the
        // server, and 2 only switches locally back to 0 without any request.
        button.setOnClickListener(v -> {
            switch (status) {
                case 1:
                    //取消预约
                    cancelSubscribe();
                    break;
                case 0:
                    subscribe();
                    break;
                case 2:
                    changeStatus(0);
                    break;
            }
        });

    }

    /**
     * 获取当前预约数
     */
    private void getWaitingCount() {
        // For example, "data" 3 shows 3 people and 15 in the time label (count × 5). A missing or
        // non-integer "data" throws, and the catch leaves the labels as they were. getChannel runs
        // even when the result is null, so one failed count does not stop the poll chain.
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.VIDEO_CALL_WAITING_COUNT, null, result -> {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int count = jsonObject.getInt("data");
                    tvPeople.setText(String.valueOf(count));
                    tvTime.setText(String.valueOf(count * 5));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //获取通话的id
            getChannel();
        });
    }

    /**
     * 预约
     */
    private void subscribe() {
        Map<String, String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        // The status moves to 1 only on code "0000". Any other code, a null reply or bad JSON
        // leaves it unchanged, with no message to the user. optString returns "" for a missing
        // code, so equals is never called on null.
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.VIDEO_CALL_ADD_SUBSCBE, map, result -> {
            if (result != null) {
                log("预约通话", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if (code.equals("0000")) {
                        changeStatus(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消预约
     */
    private void cancelSubscribe() {
        Map<String, String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        // On "0000" the status returns to 0, which also drops queued poll messages; any other
        // outcome keeps the current status and polling continues.
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.VIDEO_CALL_CANCEL_SUBSCBE, map, result -> {
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if (code.equals("0000")) {
                        changeStatus(0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取通话id
     */
    private void getChannel() {
        Map<String, String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        // The reply decides the next step. "0000" with null data switches to 0 and returns before
        // rescheduling, which ends the poll. Data with status 1 sets the channel and switches to
        // 2. Anything else keeps waiting. Every path except that early return schedules the next
        // poll 2000 ms later, including after switching to 2.
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.VIDEO_CALL_ID, map, result -> {
            if (result != null) {
                log("预约", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if (code.equals("0000")) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        if (jsonObject1 == null) {
                            changeStatus(0);
                            return;
                        } else {
                            if (jsonObject1.optInt("status") == 1) {
                                //可以通话
                                channel = "video831"+jsonObject1.optInt("id");
                                changeStatus(2);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (handler != null) handler.sendEmptyMessageDelayed(0, 2000);
        });
    }

    /**
     * Created with the activity on the main thread, so getWaitingCount and the view updates in its
     * replies start from the UI thread. Returning false passes the message on to Handler's own
     * handleMessage as well. changeStatus removes messages by their what value, 0.
     */
    private Handler handler = new Handler(message -> {
        getWaitingCount();
        return false;
    });

    /**
     * 改变状态
     */
    private void changeStatus(int status) {
        // Every call persists the new status first, whether it came from the server, the button or
        // onStart.
        SPUtil.putInt(key,status);
        this.status = status;
        switch (status) {
            case 0:
                button.setText("预约通话");
                button.setBackgroundColor(0x80000000);
                tvPeople.setText("0");
                tvTime.setText("0");
                llWaiting.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
                // Removing queued messages with what 0 stops the poll loop between requests.
                if (handler != null) handler.removeMessages(0);
                break;
            case 1:
                button.setText("取消预约");
                button.setBackgroundColor(0xff3391e8);
                llWaiting.setVisibility(View.GONE);
                llLoading.setVisibility(View.VISIBLE);
                // Starts the poll loop immediately rather than after the 2000 ms delay.
                if (handler != null) handler.sendEmptyMessage(0);
                break;
            // This case leaves the handler alone, so the next poll that getChannel scheduled still
            // runs in the ready state.
            case 2:
                button.setText("立即进入");
                button.setBackgroundColor(0xff99cc00);
                tvPeople.setText("0");
                tvTime.setText("0");
                llWaiting.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * These push-connection callbacks have empty bodies, so this screen ignores connection,
     * message and network events.
     */
    @Override
    public void onReplyReceived(ReplyBody replyBody) {
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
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
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onMessageReceived(com.farsunset.cim.sdk.android.model.Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    private Boradcase boradcase;

    /**
     * Reacts only to the finish action and then requests a cancel, so the status resets to 0 only
     * if the server confirms with "0000".
     */
    private class Boradcase extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent !=null && intent.getAction() !=null && intent.getAction().equals("com.lingan.norvotec831.finishVideoCall")) {
                cancelSubscribe();
            }
        }
    }
}
