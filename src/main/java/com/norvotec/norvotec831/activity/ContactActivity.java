package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ContactActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setTitle("关于");

        findViewById(R.id.about_me_zc).setOnClickListener(view -> {
            startActivity(new Intent(this, WebHtmlActivity.class));
        });
        TextView version = findViewById(R.id.about_me_version);
        version.setText("Version  " + getVerName());
        // The year comes from the device clock when the screen is created, formatted as four
        // digits.
        String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());

        String info = "Copyright © " + time + " Example Studio";
        TextView bq = findViewById(R.id.about_me_bq);
        bq.setText(info);
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVerName() {
        String verName = "";
        try {
            // Reads versionName for this app's own package; flags 0 asks for no extra package
            // details.
            verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, the empty default is returned, so the label reads just
            // "Version  ".
            e.printStackTrace();
        }
        return verName;
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkinfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isAuthenticated) {

    }
}
