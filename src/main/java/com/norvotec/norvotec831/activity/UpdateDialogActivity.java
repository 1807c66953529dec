/*
 * Shows an update prompt that cannot be dismissed by touching outside it or by the back key. The
 * "url", "message" and "type" intent extras replace the built-in link and text, and set the mode.
 * OK hands the link to an ACTION_VIEW handler and leaves the prompt open. Cancel closes it and,
 * for type 1, also calls XutilsApp.exit().
 */
package com.norvotec.norvotec831.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.XutilsApp;

/**
 * 应用跟新弹窗
 */

public class UpdateDialogActivity extends Activity implements View.OnClickListener {

    private String urlPath = "https://downloads.example/app/app.apk";

    private String message = "-dpq，我又更新了\n-不要嫌我烦！我真的优化了用户体验！";

    /**
     * Read from the "type" extra with a default of 0; only the value 1 changes behaviour, in the
     * cancel handler.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_update);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        String url = getIntent().getStringExtra("url");
        String message = getIntent().getStringExtra("message");

        // An absent extra leaves the field's built-in value in place.
        if (url != null)
            urlPath = url;

        if (message != null)
            this.message = (message);

        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {

//        点击非弹窗区域不关闭
        setFinishOnTouchOutside(false);

        TextView tvMessage = (TextView) findViewById(R.id.tv_desc);
        tvMessage.setText(message);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                if (type == 1)
                    XutilsApp.exit();
                break;
            case R.id.tv_ok:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlPath));
                // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish(), including the cancel button's, so this exit animation
        // replaces the default one.
        overridePendingTransition(R.anim.transitions1_in, R.anim.buttom_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //        屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the initial press (repeat count 0) is consumed; repeated key events fall
            // through to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
