package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮扶详情：可申请（apply "0"）时填写申请内容提交，提交后在“我的申请”中查看
 */
public class HelpInfoActivity extends BaseActivity {

    /**
     * Indexed by type - 1: type "1" gives 最低生活保障, "5" gives 就业推荐; 0 or out of range leaves the
     * brackets empty.
     */
    private String[] types = {"最低生活保障", "特困人员供养", "教育救助", "心里咨询", "就业推荐"};
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info);
        setTitle("帮扶详情");
        String type = getIntent().getStringExtra("type");
        String time = getIntent().getStringExtra("time");
        // A null or empty type maps to 0; any other value must be numeric, since parseInt throws
        // otherwise.
        int index = TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        ((TextView) findViewById(R.id.tv_title)).setText("【" + (index > 0 && index <= types.length ? types[index - 1] : "")
                + "】" + getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_time)).setText(TextUtils.isEmpty(time) ? "" : DateUtil.getStrTime(time, "yyyy-MM-dd HH:mm"));
        ((TextView) findViewById(R.id.tv_unit)).setText(getIntent().getStringExtra("unit"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("info"));
        etContent = findViewById(R.id.et_content);
        Button btApply = findViewById(R.id.bt_apply);
        // Every value other than "0", including a missing extra, disables applying.
        if (!"0".equals(getIntent().getStringExtra("apply"))) {
            // 不可申请
            etContent.setVisibility(View.GONE);
            btApply.setEnabled(false);
            btApply.setText("不可申请");
        }
        // Set even when disabled; a disabled button delivers no clicks.
        btApply.setOnClickListener(v -> apply(type));
    }

    private void apply(String type) {
        if (isEmpty(etContent, "请填写申请内容")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        map.put("fkHelp", getIntent().getStringExtra("id"));
        // The raw type extra is sent, not the label shown in the title.
        map.put("taskType", type);
        map.put("title", getIntent().getStringExtra("title"));
        map.put("uint", getIntent().getStringExtra("unit"));
        map.put("applyContent", etContent.getText().toString());
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.HELP_APPLY, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("提交失败");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The server's remark is shown for both outcomes; the screen only closes on
                // "0000".
                showToast(jsonObject.optString("remark"));
                if (jsonObject.optString("code").equals("0000")) {
                    finish();
                }
            } catch (JSONException e) {
                // A malformed reply is only logged and the form stays open for another try.
                e.printStackTrace();
            }
        });
    }
}
