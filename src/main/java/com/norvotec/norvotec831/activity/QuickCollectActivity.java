package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

/**
 * 快速采集：拍照采集（带水印）或植物识别，无需登录
 */
public class QuickCollectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_collect);
        setTitle("快速采集");
        findViewById(R.id.quick_collect_photo).setOnClickListener(v ->
                startActivity(new Intent(this, QuickCameraActivity.class).putExtra("type", 0)));
        findViewById(R.id.quick_collect_plant).setOnClickListener(v ->
                startActivity(new Intent(this, QuickCameraActivity.class).putExtra("type", 1)));
    }
}
