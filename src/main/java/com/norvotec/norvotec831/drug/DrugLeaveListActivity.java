package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.LeaveAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.LeaveBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 请假记录：本人的请假（右上角请假）；社工看某人（"id"）的请假，或不带 id 时看待审核的请假。
 * 点开为请假详情，申请或审核返回 RESULT_OK 后刷新。
 */
public class DrugLeaveListActivity extends BaseActivity {

    private final ArrayList<LeaveBean> list = new ArrayList<>();
    private LeaveAdapter adapter;
    private ImageView refreshEmpty;
    private SwipeRefreshLayout mSwipe;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        setTitle("请假记录");
        // The intent's id is overwritten for type "0", so a drug user can only ever list their own
        // records and gets the apply button.
        id = getIntent().getStringExtra("id");
        if (SPUtil.getType().equals("0")) {
            id = SPUtil.getId();
            setRightOption("请假", v -> startActivityForResult(new Intent(context, DrugLeaveActivity.class), 1));
        } else if (id == null) {
            // A worker who passes no id sends "0" to ask for leave awaiting review, which keeps a
            // null value out of the request map.
            id = "0";
            setTitle("待审核请假列表");
        }
        refreshEmpty = findViewById(R.id.refresh_empty);
        mSwipe = findViewById(R.id.mSwipe);
        // The spinner stops right away rather than when the response arrives, because the
        // request's own progress dialog covers the wait.
        mSwipe.setOnRefreshListener(() -> {
            initData();
            mSwipe.setRefreshing(false);
        });
        adapter = new LeaveAdapter(this, list);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, l) ->
                startActivityForResult(new Intent(context, DrugLeaveDesActivity.class).putExtra("leaveBean", list.get(position)), 1));
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("key", SPUtil.getToken());
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_LEAVE, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            log("请假记录", result);
            // array stays null on a parse error or on any code other than "0000". In that case the
            // toast shows and the old rows are kept.
            JSONArray array = null;
            try {
                JSONObject object = new JSONObject(result);
                if (object.optString("code").equals("0000")) {
                    array = object.optJSONArray("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (array == null) {
                showToast("获取数据失败");
                return;
            }
            // The whole list is replaced on each load, because this screen has no paging.
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                LeaveBean bean = new LeaveBean();
                // The server key "id" goes into drugleaveid. Every missing key becomes "" rather
                // than null.
                bean.setDrugleaveid(StringUtil.getJsonStr(json, "id", ""));
                bean.setFkDrugInfo(StringUtil.getJsonStr(json, "fkDrugInfo", ""));
                bean.setFkDrugInfoName(StringUtil.getJsonStr(json, "fkDrugInfoName", ""));
                bean.setApplyTime(StringUtil.getJsonStr(json, "applyTime", ""));
                bean.setReason(StringUtil.getJsonStr(json, "reason", ""));
                bean.setStartTime(StringUtil.getJsonStr(json, "startTime", ""));
                bean.setStopTime(StringUtil.getJsonStr(json, "stopTime", ""));
                bean.setOutSites(StringUtil.getJsonStr(json, "outSites", ""));
                bean.setSelfPhone(StringUtil.getJsonStr(json, "selfPhone", ""));
                bean.setFamilyPhone(StringUtil.getJsonStr(json, "familyPhone", ""));
                bean.setSecurity(StringUtil.getJsonStr(json, "security", ""));
                bean.setSecurityPhone(StringUtil.getJsonStr(json, "securityPhone", ""));
                bean.setState(StringUtil.getJsonStr(json, "state", ""));
                bean.setFkAuthManager(StringUtil.getJsonStr(json, "fkAuthManager", ""));
                bean.setFkAuthManagerName(StringUtil.getJsonStr(json, "fkAuthManagerName", ""));
                bean.setRemark(StringUtil.getJsonStr(json, "remark", ""));
                list.add(bean);
            }
            refreshEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
