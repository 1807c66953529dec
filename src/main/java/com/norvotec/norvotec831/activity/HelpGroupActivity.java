package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.HelpGroupListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AddHelpGroupEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一名人员的帮扶小组：列出各小组的成员，“新增”打开新增帮扶小组，提交后刷新。
 */
public class HelpGroupActivity extends BaseActivity {

    private String id;
    private String name;
    private RefreshLayout refreshLayout;
    /**
     * All groups are flattened into one list of members, so group boundaries are not kept.
     */
    private final List<HelpGroupEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_record_list);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        setTitle(name + "的帮扶小组");
        setRightOption("新增", v -> startActivity(new Intent(this, AddHelpGroupActivity.class).putExtra("id", id).putExtra("name", name)));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.addItemDecoration();
        refreshLayout.setAdapter(new HelpGroupListAdapter(this, list));
        refreshLayout.setOnRefreshListener(this::getData);
        EventBus.getDefault().register(this);
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.HELP_GROUP_LIST, params, result -> {
            refreshLayout.setRefreshing(false);
            // A null or malformed response ends in the catch with the same failure toast.
            try {
                JSONObject json = new JSONObject(result);
                // optString gives "" for a missing code, which counts as failure.
                if (!json.optString("code").equals("0000")) {
                    showToast("获取数据失败");
                    return;
                }
                list.clear();
                JSONArray groups = json.optJSONArray("data");
                // A missing "data" array leaves the list empty rather than failing.
                for (int i = 0; groups != null && i < groups.length(); i++) {
                    // The member list is read as a string and parsed again; a missing key yields
                    // "", which Gson turns into null, hence the null check.
                    List<HelpGroupEntity> members = new Gson().fromJson(groups.getJSONObject(i).optString("helpProfessionalList"),
                            new TypeToken<List<HelpGroupEntity>>() {
                            }.getType());
                    if (members != null) {
                        list.addAll(members);
                    }
                }
                refreshLayout.notifyDataSetChanged(list.isEmpty());
            } catch (Exception e) {
                showToast("获取数据失败");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdded(AddHelpGroupEntity entity) {
        // An AddHelpGroupEntity post reloads every group; the payload is ignored.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
