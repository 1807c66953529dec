package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.SeriousViolationAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AgainstAgreement;
import com.norvotec.norvotec831.beans.SeriousViolationBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 严重违反协议人员：未处理的一条点开“完善信息”（UploadAgainstAgreementActivity），提交后刷新。
 */
public class SeriousViolationListActivity extends BaseActivity {

    private final List<SeriousViolationBean> list = new ArrayList<>();
    /**
     * Raw rows from the last load. The list and this array must be replaced together, because a
     * click position indexes both.
     */
    private JSONArray rows = new JSONArray();
    private SeriousViolationAdapter adapter;
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serious_violation_list);
        setTitle("严重违反协议人员");
        empty = findViewById(R.id.refresh_empty);
        adapter = new SeriousViolationAdapter(list);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A non-empty deal content marks the violation as handled, so it can't be opened
            // again.
            if (!list.get(position).getDrugDeal().getContent().equals("")) {
                showToast("该违反协议已处理");
                return;
            }
            // The detail page gets an AgainstAgreement parsed from the same raw row, not the
            // list's SeriousViolationBean.
            AgainstAgreement bean = new Gson().fromJson(rows.optString(position), AgainstAgreement.class);
            startActivityForResult(new Intent(this, UploadAgainstAgreementActivity.class).putExtra("data", bean), 1);
        });
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.SERIOUS_VIOLATION_LIST, params, ProgressDialogUtil.getProgressDialog3(this), result -> {
            try {
                JSONObject json = new JSONObject(result);
                if (!json.optString("code").equals("0000")) {
                    showToast("获取数据失败");
                    return;
                }
                rows = json.optJSONArray("data");
                List<SeriousViolationBean> beans = new Gson().fromJson(rows.toString(), new TypeToken<List<SeriousViolationBean>>() {
                }.getType());
                list.clear();
                list.addAll(beans);
                adapter.notifyDataSetChanged();
                // The empty view shows only after a successful load that returned no rows.
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                showToast("获取数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the click above. The list reloads only when the detail page
        // reports RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
        }
    }
}
