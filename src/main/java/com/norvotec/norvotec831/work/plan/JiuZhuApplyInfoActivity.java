package com.norvotec.norvotec831.work.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.LoveApplyJinDuAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.CheckListBean;
import com.norvotec.norvotec831.beans.XieMagInfoEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 救助申请详情：申请人、申请内容和审核进度；待审核（type "1"）的申请可以审核（通过/不通过并填写审核意见）
 */
public class JiuZhuApplyInfoActivity extends BaseActivity {

    /**
     * Indexed by the server's checkStatus: 0 待申请, 1 申请中, 2 已通过, 3 不通过. audit() writes 2 or 3 into
     * this same field, so the order must stay as it is.
     */
    private static final String[] STATES = {"待申请", "申请中", "已通过", "不通过"};
    private TextView tvName, tvIdCard, tvPhone, tvAddress, tvType, tvTitle, tvApply, tvStatus;
    private RecyclerView mRecycle;
    private RadioGroup rgResult;
    private EditText etOpinion;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiu_zhu_apply_info);
        setTitle("申请详情");
        id = getIntent().getStringExtra("id");
        tvName = findViewById(R.id.tv_name);
        tvIdCard = findViewById(R.id.tv_id_card);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvType = findViewById(R.id.tv_type);
        tvTitle = findViewById(R.id.tv_title);
        tvApply = findViewById(R.id.tv_apply);
        tvStatus = findViewById(R.id.tv_status);
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        rgResult = findViewById(R.id.rg_result);
        etOpinion = findViewById(R.id.et_opinion);
        // 只有待审核的申请可以审核
        if (!"1".equals(getIntent().getStringExtra("type"))) {
            findViewById(R.id.lin_audit).setVisibility(View.GONE);
        }
        findViewById(R.id.bt_audit).setOnClickListener(v -> audit());
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("appKey", SPUtil.getToken());
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.applySocialInfo, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("网络错误");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.optString("code").equals("0000")) {
                    showToast(jsonObject.optString("remark"));
                    return;
                }
                JSONObject data = jsonObject.getJSONObject("data");
                // Only sex "0" shows 男. Any other value, including a missing field, shows 女.
                tvName.setText(StringUtil.getJsonStr(data, "name", "") + "  " + ("0".equals(data.optString("sex")) ? "男" : "女"));
                tvIdCard.setText(StringUtil.getJsonStr(data, "applyIdcard", "无"));
                tvPhone.setText(StringUtil.getJsonStr(data, "applyPhone", "无"));
                tvAddress.setText(StringUtil.getJsonStr(data, "familyAdress", "无"));
                String type = data.optString("operateType");
                // operateType "9" and "10" have their own labels. Every other value, including a
                // missing one, shows as 特殊帮扶.
                tvType.setText("9".equals(type) ? "爱心救助" : "10".equals(type) ? "需求申请" : "特殊帮扶");
                tvTitle.setText(StringUtil.getJsonStr(data, "dataName", ""));
                tvApply.setText(StringUtil.getJsonStr(data, "applyContent", ""));
                // A missing checkStatus reads as 0 (待申请).
                int state = data.optInt("checkStatus", 0);
                // A status outside 0..3, e.g. 4 or -1, shows blank instead of throwing.
                tvStatus.setText(state >= 0 && state < STATES.length ? STATES[state] : "");
                // A missing checkList parses as "[]", so the progress list is empty rather than
                // null.
                List<CheckListBean> list = new Gson().fromJson(data.optString("checkList", "[]"), new TypeToken<List<CheckListBean>>() {
                }.getType());
                mRecycle.setAdapter(new LoveApplyJinDuAdapter(this, list));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private void audit() {
        int checked = rgResult.getCheckedRadioButtonId();
        // -1 means no radio button in the group is checked.
        if (checked == -1) {
            showToast("请选择审核结果");
            return;
        }
        boolean pass = checked == R.id.rb_pass;
        // An opinion is required only when rejecting. A pass may be sent with an empty checkText.
        if (!pass && isEmpty(etOpinion, "请填写不通过的理由")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("appKey", SPUtil.getToken());
        // Appending "" turns a missing role extra into the text "null" rather than a null map
        // value.
        map.put("role", getIntent().getStringExtra("role") + "");
        // 申请的状态：2 已通过，3 不通过；审核进度里的结果：1 通过，2 拒绝
        map.put("checkStatus", pass ? "2" : "3");
        map.put("checkResult", pass ? "1" : "2");
        map.put("checkText", etOpinion.getText().toString());
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.checkSocialApply, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("网络错误");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                showToast(jsonObject.optString("remark"));
                if (jsonObject.optString("code").equals("0000")) {
                    // 通知两个列表刷新
                    EventBus.getDefault().post(new XieMagInfoEntity());
                    // Closes only on success; on failure the form stays open with the server's
                    // remark shown.
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
