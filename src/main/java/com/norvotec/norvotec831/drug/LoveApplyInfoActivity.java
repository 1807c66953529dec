package com.norvotec.norvotec831.drug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.LoveApplyJinDuAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.CheckListBean;
import com.norvotec.norvotec831.beans.LoveApplyInfoEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 爱心救助/需求申请/特殊帮扶申请详情：内容和审核进度，待申请（state "0"）时可填写理由提交申请
 */
public class LoveApplyInfoActivity extends BaseActivity {

    /**
     * Indexed by the server's checkStatus, so 0 is 待申请 and 3 is 不通过. Any value outside 0..3 shows
     * an empty status.
     */
    private static final String[] STATES = {"待申请", "申请中", "已通过", "不通过"};
    private TextView tvTitle, tvInfo, tvContent, tvStatus;
    private EditText etContent;
    private List<CheckListBean> checkList = new ArrayList<>();
    private RecyclerView mRecycle;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_apply_info);
        setTitle(getIntent().getStringExtra("title"));
        // The same id is sent when loading the detail and when submitting the application.
        id = getIntent().getStringExtra("id");
        tvTitle = findViewById(R.id.tv_title);
        tvInfo = findViewById(R.id.tv_info);
        tvContent = findViewById(R.id.tv_content);
        tvStatus = findViewById(R.id.tv_status);
        etContent = findViewById(R.id.et_content);
        Button btApply = findViewById(R.id.bt_apply);
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // 只有待申请的才能提交申请
        if (!"0".equals(getIntent().getStringExtra("state"))) {
            etContent.setVisibility(View.GONE);
            btApply.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden. A GONE button cannot be clicked, so
        // apply() only runs when the state extra is "0".
        btApply.setOnClickListener(v -> apply());
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("key", SPUtil.getToken());
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.LOVE_APPLY_INFO, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("获取数据失败");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Any code other than "0000" shows the server's remark and leaves every view as it
                // was.
                if (!jsonObject.optString("code").equals("0000")) {
                    showToast(jsonObject.optString("remark"));
                    return;
                }
                JSONObject data = jsonObject.getJSONObject("data");
                tvTitle.setText(StringUtil.getJsonStr(data, "dataName", ""));
                tvInfo.setText(StringUtil.getJsonStr(data, "dataSubject", ""));
                tvContent.setText(StringUtil.getJsonStr(data, "content", ""));
                // A missing checkStatus counts as 0 (待申请).
                int state = data.optInt("checkStatus", 0);
                tvStatus.setText(state >= 0 && state < STATES.length ? STATES[state] : "");
                // When checkList is absent, the "[]" default parses to an empty list, so the
                // progress view shows no steps.
                List<CheckListBean> list = new Gson().fromJson(data.optString("checkList", "[]"), new TypeToken<List<CheckListBean>>() {
                }.getType());
                // The list is cleared and refilled in place, and this same object is passed to
                // each new adapter.
                checkList.clear();
                checkList.addAll(list);
                // 审核进度的适配器记住了中断的步骤，重新加载时换一个新的
                mRecycle.setAdapter(new LoveApplyJinDuAdapter(this, checkList));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private void apply() {
        // An empty reason stops here, and the hint text is passed to isEmpty.
        if (isEmpty(etContent, "请填写申请理由")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("key", SPUtil.getToken());
        map.put("applyContent", etContent.getText().toString());
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.LOVE_APPLY_SUBMIT, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("提交失败");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The remark is shown whether the submit succeeded or failed. Only "0000" posts
                // the refresh event and closes the screen.
                showToast(jsonObject.optString("remark"));
                if (jsonObject.optString("code").equals("0000")) {
                    // 通知列表刷新
                    EventBus.getDefault().post(new LoveApplyInfoEntity());
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
