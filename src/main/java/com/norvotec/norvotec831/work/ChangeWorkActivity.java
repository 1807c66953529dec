package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.LoginHelper;

/**
 * 切换工作平台：选择 LoginHelper.getHostUrl() 所用的服务器
 */
public class ChangeWorkActivity extends BaseActivity {

    private EditText etHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_work);
        setTitle("工作平台");
        etHost = findViewById(R.id.change_work_host);
        // The field starts with the host currently in use.
        etHost.setText(LoginHelper.getHostUrl());
        findViewById(R.id.change_work_bt).setOnClickListener(v -> {
            if (isEmpty(etHost, "请输入平台地址")) return;
            // The trimmed address is stored under "host" in the "work" preferences. apply() writes
            // it asynchronously.
            getSharedPreferences("work", MODE_PRIVATE).edit().putString("host", etHost.getText().toString().trim()).apply();
            // 从登录页进入时返回登录页，首次进入时打开登录页
            if (!"from".equals(getIntent().getStringExtra("from"))) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
        });
    }
}
