package com.norvotec.norvotec831.drug;

import android.os.Bundle;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.SignView;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 签名：int type 0 谈话签字确认、1 家访签字确认（签名上传），2 家访记录的签名（存到 URLUtil.SIGN_URL 后返回 RESULT_OK）
 */
public class SignatureActivity extends BaseActivity {

    private SignView signView;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        type = getIntent().getIntExtra("type", 0);
        setTitle(type == 0 ? "谈话签字确认" : type == 1 ? "家访签字确认" : "签名");
        signView = findViewById(R.id.sign_view);
        findViewById(R.id.bt_clear).setOnClickListener(v -> signView.clear());
        findViewById(R.id.bt_ok).setOnClickListener(v -> sure());
    }

    private void sure() {
        // An empty pad blocks both saving and uploading.
        if (signView.isEmpty()) {
            showToast("请先签名");
            return;
        }
        try {
            // Every save writes to the one path URLUtil.SIGN_URL and replaces the previous
            // signature. A type 2 caller reads the file from there.
            signView.save(URLUtil.SIGN_URL);
        } catch (IOException e) {
            e.printStackTrace();
            showToast("签名保存失败");
            return;
        }
        // Type 2 only saves locally and reports RESULT_OK; nothing is uploaded.
        if (type == 2) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        map.put("drugId", SPUtil.getId());
        // Only types 0 and 1 reach this point.
        map.put("type", type + "");
        Map<String, String> files = new HashMap<>();
        files.put("file", URLUtil.SIGN_URL);
        HttpsUtil.uploadFiles(this, LoginHelper.getHostUrl() + URLUtil.UPLOAD_SIGNATURE, map, files, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("签名上传失败");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                showToast(jsonObject.optString("remark"));
                // On failure the screen stays open with the signature kept, so the user can press
                // OK again.
                if (jsonObject.optString("code").equals("0000")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
