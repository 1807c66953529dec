/*
 * Shows a QR code image. A long press asks whether to save it, then writes the image's bitmap to
 * the device's image gallery through MediaStore on a background thread. The result is reported as
 * a toast on the UI thread.
 */
package com.norvotec.norvotec831.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

/**
 * 二维码展示
 */
public class EcodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_code);
        setTitle("扫一扫");
        AppCompatImageView eCodeImg = findViewById(R.id.e_code_img);
        eCodeImg.setOnLongClickListener(v -> {
            //保存到相册
            new AlertDialog.Builder(this)
                    .setMessage("是否保存二维码到本地？")
                    .setPositiveButton("确认", (dialogInterface, i) -> {
                        // The bitmap is read from the image view when the user confirms, not when
                        // the long press starts.
                        Bitmap bitmap = ((BitmapDrawable) eCodeImg.getDrawable()).getBitmap();
                        if (bitmap == null) {
                            showToast("保存失败");
                            return;
                        }
                        // insertImage writes to storage, so it runs off the main thread; the
                        // toasts go back through runOnUiThread because they touch the UI.
                        new Thread(() -> {
                            try {
                                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                                        "jd831ecode.png", "二维码");
                                runOnUiThread(() -> showToast("保存成功"));
                            } catch (Exception e) {
                                runOnUiThread(() -> showToast("保存失败"));
                            }
                        }).start();
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
            // Returning false reports the long click as not consumed.
            return false;
        });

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
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean finished) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
