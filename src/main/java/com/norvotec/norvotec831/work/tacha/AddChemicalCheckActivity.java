package com.norvotec.norvotec831.work.tacha;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ChemicalBean;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SearchEntity;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加 / 编辑易制毒化学品使用企业：企业名称、地址（地图选点）、负责人及身份证号、电话。extra "bean" 为要编辑的企业
 */
public class AddChemicalCheckActivity extends BaseActivity {

    private ChemicalBean bean;
    private EditText etName, etPerson, etIdCard, etPhone;
    private TextView tvAddress;
    private String latlug = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chemical);
        bean = (ChemicalBean) getIntent().getSerializableExtra("bean");
        setTitle(bean == null ? "添加企业" : "编辑企业");
        etName = findViewById(R.id.company_name);
        etPerson = findViewById(R.id.company_person);
        etIdCard = findViewById(R.id.company_idcard);
        etPhone = findViewById(R.id.company_phone);
        tvAddress = findViewById(R.id.company_address);
        // Request code 4 is checked in onActivityResult.
        tvAddress.setOnClickListener(v -> startActivityForResult(new Intent(this, MapPickerActivity.class), 4));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
        if (bean != null) {
            etName.setText(bean.getComName());
            tvAddress.setText(bean.getAddress());
            etPerson.setText(bean.getPersonName());
            etIdCard.setText(bean.getIdCard());
            etPhone.setText(bean.getTelephone());
        }
    }

    private void submit() {
        // Checks short-circuit, so only the first empty field is reported. ID card and phone are
        // optional.
        if (isEmpty(etName, "请填写企业名称") || isEmpty(tvAddress, "请选择企业地址") || isEmpty(etPerson, "请填写负责人")) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (bean != null) {
            // id is sent only when editing an existing company.
            map.put("id", bean.getId());
        }
        map.put("key", SPUtil.getToken());
        map.put("comName", etName.getText().toString());
        map.put("address", tvAddress.getText().toString());
        // Starts as "" and is not filled from bean. In edit mode it is sent as "" unless a new
        // point is picked.
        map.put("latlug", latlug);
        map.put("personName", etPerson.getText().toString());
        map.put("idCard", etIdCard.getText().toString());
        map.put("telephone", etPhone.getText().toString());
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.ADD_CHEMICAL_COMPANY, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            ResultData data = response == null ? null : new Gson().fromJson(response, ResultData.class);
            if (data == null) {
                showToast("网络错误");
            } else if (data.getCode().equals("0000")) {
                showToast("提交成功");
                // Tells subscribed lists to reload; RESULT_OK is for a caller that started this
                // screen for a result.
                EventBus.getDefault().post(new SearchEntity());
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(data.getRemark());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 matches the map-picker launch in onCreate.
        if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            tvAddress.setText(data.getStringExtra("address"));
            // Stored as "longitude,latitude". A missing extra becomes the text "null".
            latlug = data.getStringExtra("longitude") + "," + data.getStringExtra("latitude");
        }
    }
}
