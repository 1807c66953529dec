package com.norvotec.norvotec831.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.FengXianAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 风险评分：勾选此人员符合的风险情形（字母代码 A–O），提交后保存为最新风险评分。
 */
public class RiskScoreActivity extends BaseActivity {

    private String id;
    private FengXianAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_score);
        id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        setTitle(name + "的风险评分");
        ((TextView) findViewById(R.id.risk_latest)).setText("请勾选" + name + "符合的风险情形");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FengXianAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.button_ok).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The checked situations are the keys of the adapter's map; its values are not sent.
        List<String> codes = new ArrayList<>(adapter.getStringMap().keySet());
        if (codes.isEmpty()) {
            showToast("请选择风险情形");
            return;
        }
        // Sorted so the joined value does not depend on tap order, e.g. C then A is sent as "A,C".
        Collections.sort(codes);
        Map<String, String> params = new HashMap<>();
        params.put("fkDrugInfo", id);
        params.put("riskLvl", TextUtils.join(",", codes));
        params.put("fkAuthManager", SPUtil.getId());
        params.put("key", SPUtil.getToken());
        // The result is not checked for null. The catch of Exception also covers a null or
        // non-JSON reply.
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.RISK_SCORE_ADD, params, ProgressDialogUtil.getProgressDialog3(this), result -> {
            try {
                JSONObject json = new JSONObject(result);
                showToast(json.optString("remark"));
                // Only "0000" closes the page; any other code keeps the selection for another try.
                if (json.optString("code").equals("0000")) {
                    finish();
                }
            } catch (Exception e) {
                showToast("数据提交失败");
            }
        });
    }
}
