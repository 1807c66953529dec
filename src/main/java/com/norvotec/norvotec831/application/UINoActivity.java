/*
 * Abstract base activity without permission handling: it forces portrait orientation in onCreate,
 * swallows touches that fall within 500 ms of a stored timestamp, and gives subclasses log, toast
 * and empty-field helpers that rely on the context field set in onCreate.
 */
package com.norvotec.norvotec831.application;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvotec.norvotec831.utils.Toasty;

public abstract class UINoActivity extends AppCompatActivity {


    protected Context context;
    private float normalDensity;
    private float normalScaledDensity;
    protected int screenWidth,screenHeight;

    //权限请求码
    protected final int PERMISSION_REQUEST_CODE = 2097;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        //屏幕方向只能竖向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    //距上次记录的时间超过500毫秒时放行
    private long mLastClickTime ;
    /**
     * Passes when now differs from mLastClickTime by over 500 ms either way; only a rejected touch
     * updates the stored time, and onTouchEvent then consumes it by returning true.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (Math.abs(timeD) > 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isFastDoubleClick()){
            return super.onTouchEvent(event);
        }
        else{
            return true;
        }
    }

    protected void log(String TAG, Object context) {
        if(TAG!=null && context!=null) {
            // A non-null context must be a String, or this cast throws ClassCastException.
            Log.e(TAG, (String) context);
        }
        else{
            Log.e(TAG, "null");
        }
    }

    protected void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            Toasty.normal(context, content).show();
        }
    }

    /**
     * Null view or empty toast always yields false; whitespace-only text counts as filled.
     */
    protected boolean isEmpty(TextView view, String toast) {
        if (view != null && toast != null && toast.length() > 0) {
            if (view.getText().toString().equals("")) {
                showToast(toast);
                return true;
            }
        }
        return false;
    }

}
