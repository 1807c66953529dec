/*
 * Shows the details of one drug user, chosen by the "id" extra. It fetches the record, shows the
 * portrait and a block of label and value lines, then reveals a button that opens
 * PerfectInfoActivity with the record and the id. The screen registers with EventBus in onCreate
 * and unregisters in onDestroy. While registered, any non-null DrugInfo posted on the bus fetches
 * the same id again and redraws the screen.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PerfectInfoActivity;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.DrugInfo;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.TextUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 吸毒人员-详情
 */
public class DrugUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Made visible only after a record has loaded and been drawn.
     */
    private MaterialButton materialButton;
    /**
     * Kept so that event-driven reloads and PerfectInfoActivity use the same id.
     */
    private String xiDuId;
    /**
     * Null until a response parses, and onClick does nothing while it is null.
     */
    private DrugInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_user_info);

        materialButton = findViewById(R.id.bt_login_login);
        materialButton.setOnClickListener(this);

        xiDuId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        // Uses a generic title when the caller passes no name.
        setTitle(name == null ? "详情" : name);

        getInfo(xiDuId);

        // Registration happens after the first request is sent; that request's response arrives
        // later on its callback.
        EventBus.getDefault().register(this);
    }

    private void getInfo(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.SEARCH_PERSON_DETAILS, params, ProgressDialogUtil.getProgressDialog3(this), response -> {
            log("吸毒人员信息", response);
            if (response != null) {
                try {
                    // The whole response is parsed as a single DrugInfo object.
                    info = new Gson().fromJson(response, new TypeToken<DrugInfo>() {
                    }.getType());

                    ImageView imageView = findViewById(R.id.drug_user_info_header);
                    // The click reads info when it happens, so after a reload it opens the latest
                    // image.
                    imageView.setOnClickListener(view -> startActivity(new Intent(this, PhotoActivity.class).putExtra("path", info.getImg())));
                    ImageViewUtil.displayHeadPortrait(context, info.getImg(), imageView);

                    // Each line is a label built with initial 5 and a lighter colour, then a value
                    // built with initial 0 and a darker colour, with a blank line between entries.
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    justifyString(spannable, "姓名：", 5, 0x66000000);
                    justifyString(spannable, info.getName(), 0, 0xCC000000);
                    spannable.append("\n\n");
                    justifyString(spannable, "身份证：", 5, 0x66000000);
                    justifyString(spannable, info.getIdCard(), 0, 0xCC000000);
                    spannable.append("\n\n");
                    justifyString(spannable, "联系方式：", 5, 0x66000000);
                    justifyString(spannable, info.getPhone(), 0, 0xCC000000);
                    spannable.append("\n\n");
                    justifyString(spannable, "状态：", 5, 0x66000000);
                    // Empty strings are replaced with the placeholder "暂无记录"; a null value would
                    // throw and end up in the catch below.
                    justifyString(spannable, info.getRelieveTypeStr().isEmpty() ? "暂无记录" : info.getRelieveTypeStr(), 0, 0xCC000000);
                    spannable.append("\n\n");
                    justifyString(spannable, "最新谈话：", 5, 0x66000000);
                    justifyString(spannable, info.getTalkDate().isEmpty() ? "暂无记录" : info.getTalkDate(), 0, 0xCC000000);
                    spannable.append("\n\n");
                    justifyString(spannable, "最新签到：", 5, 0x66000000);
                    justifyString(spannable, info.getSignDate().isEmpty() ? "暂无记录" : info.getSignDate(), 0, 0xCC000000);
                    spannable.append("\n\n");
                    justifyString(spannable, "最新地址：", 5, 0x66000000);
                    justifyString(spannable, info.getSignPlace().isEmpty() ? "暂无记录" : info.getSignPlace(), 0, 0xCC000000);
                    spannable.append("\n\n");
                    justifyString(spannable, "最新检测：", 5, 0x66000000);
                    justifyString(spannable, info.getUrineDate().isEmpty() ? "暂无记录" : info.getUrineDate(), 0, 0xCC000000);
                    TextView textView = findViewById(R.id.drug_user_info_content);
                    textView.setText(spannable);

                    // Revealed only after every line has been built, so a failure earlier leaves
                    // the button hidden.
                    materialButton.setVisibility(View.VISIBLE);
                } catch (Exception ignored) {
                }
            } else {
                // A null response is the only case that shows an error message.
                showToast("获取数据失败");
            }
        });
    }

    /**
     * Forwards to TextUtil.justifyString unchanged, which shortens the calls above.
     */
    private void justifyString(SpannableStringBuilder spannable, String content, int initial, int color) {
        TextUtil.justifyString(spannable, content, initial, color);
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that come before any record has loaded.
        if (info != null) {
            Bundle bundle = new Bundle();
            // PerfectInfoActivity receives the loaded record under "info" and the user id under
            // "id".
            bundle.putSerializable("info", info);
            bundle.putString("id", xiDuId);
            Intent intent = new Intent(this, PerfectInfoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread, so getInfo and its view updates start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DrugInfo info) {
        if (info != null) {
            getInfo(xiDuId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in onCreate, so a destroyed screen gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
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

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
