package com.norvotec.norvotec831.work.jingma;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.JMJiDiEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 寄件登记：寄件单号、寄件人电话、收件人电话、物品名称，登记到 extra "id" 的寄递网点
 */
public class MailingListAddActivity extends BaseActivity {

    private EditText etCode, etSendPhone, etConsigneePhone, etGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailing_add);
        setTitle("寄件登记");
        etCode = findViewById(R.id.et_send_code);
        etSendPhone = findViewById(R.id.et_send_phone);
        etConsigneePhone = findViewById(R.id.et_consignee_phone);
        etGoods = findViewById(R.id.et_goods);
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The || stops at the first empty field, so only that field's message is used.
        if (isEmpty(etCode, "请输入寄件单号") || isEmpty(etSendPhone, "请输入寄件人电话")
                || isEmpty(etConsigneePhone, "请输入收件人电话") || isEmpty(etGoods, "请输入物品名称")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        // The extra "id" is the mailing outlet the record is added to. If it is missing, the map
        // holds null.
        map.put("mechanismId", getIntent().getStringExtra("id"));
        map.put("sendCode", etCode.getText().toString());
        map.put("sendPhone", etSendPhone.getText().toString());
        map.put("consigneePhone", etConsigneePhone.getText().toString());
        map.put("goodsName", etGoods.getText().toString());
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.addSend, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            // Parsed as a raw ResultData; only code and remark are read.
            ResultData data = response == null ? null : new Gson().fromJson(response, ResultData.class);
            if (data == null) {
                showToast("网络异常");
            } else if (data.getCode().equals("0000")) {
                showToast("登记成功");
                // This empty event tells any JMJiDiEntity subscriber that a record was added. It
                // is posted before the page closes.
                EventBus.getDefault().post(new JMJiDiEntity());
                finish();
            } else {
                showToast(data.getRemark());
            }
        });
    }
}
