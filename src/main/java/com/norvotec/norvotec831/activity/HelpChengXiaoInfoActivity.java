package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.HelpCxInfoAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.HelpCXInfoEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一名人员的帮扶成效详情：“新增”打开新增帮扶成效，提交后刷新。
 */
public class HelpChengXiaoInfoActivity extends BaseActivity {

    private String id;
    private String name;
    private RefreshLayout refreshLayout;
    private final List<HelpCXInfoEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_record_list);
        // A missing "name" extra shows as "null" in the title, since the string is concatenated as
        // is.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        setTitle(name + "的帮扶成效");
        // The add screen gets the same id and name, so its saved entry belongs to this person.
        setRightOption("新增", v -> startActivity(new Intent(this, AddHelpChengActivity.class).putExtra("id", id).putExtra("name", name)));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.addItemDecoration();
        refreshLayout.setAdapter(new HelpCxInfoAdapter(this, list));
        refreshLayout.setOnRefreshListener(this::getData);
        // Registered before the first load and released in onDestroy.
        EventBus.getDefault().register(this);
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.HELP_CHENG_XIAO_INFO, params, result -> {
            // Cleared before parsing so it also stops on failure.
            refreshLayout.setRefreshing(false);
            ResultData<List<HelpCXInfoEntity>> data = result == null ? null
                    : new Gson().fromJson(result, new TypeToken<ResultData<List<HelpCXInfoEntity>>>() {
                    }.getType());
            // Unlike the unread list, a null data field counts as success and shows as an empty
            // list.
            if (data == null || !"0000".equals(data.getCode())) {
                showToast("获取数据失败");
                return;
            }
            // The old rows are dropped only once the response is known good.
            list.clear();
            if (data.getData() != null) {
                list.addAll(data.getData());
            }
            refreshLayout.notifyDataSetChanged(list.isEmpty());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdded(HelpCXInfoEntity entity) {
        // Any posted HelpCXInfoEntity refetches; its contents are not used.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
