/*
 * Countdown for a verification-code button. Each tick disables the button and shows the seconds
 * left; at finish the get-code label returns and the button becomes clickable again.
 */
package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.norvotec.norvotec831.R;

/**
 * 用于获取验证码倒计时时间
 */
public class TimeCountUtil extends CountDownTimer {

    private Activity mActivity;
    private Button btn;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        // Integer division drops the remainder, so 59999 ms left shows as 59 followed by the
        // resend text.
        btn.setText(millisUntilFinished / 1000 + "s后重发");
        btn.setTextColor(mActivity.getResources().getColor(R.color.white));
    }

    @Override
    public void onFinish() {
        btn.setText(mActivity.getResources().getString(R.string.getCode));
        btn.setTextColor(mActivity.getResources().getColor(R.color.white));
        btn.setClickable(true);
        // Cancels the timer once it has finished.
        cancel();
    }
}
