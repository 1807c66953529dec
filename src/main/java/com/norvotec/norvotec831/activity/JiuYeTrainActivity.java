package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.JiuYeListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.JiuYeEntity;
import com.norvotec.norvotec831.beans.WorkEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.ResultPage;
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
 * 就业培训列表（分页 20 条）：“新增”打开新增培训，点一条打开查看/编辑，保存后刷新。
 */
public class JiuYeTrainActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private final List<JiuYeEntity> list = new ArrayList<>();
    private int page = 1;
    private boolean isMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_record_list);
        setTitle("就业培训");
        setRightOption("新增", v -> startActivity(new Intent(this, AddJiuYeTrainActivity.class)));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.addItemDecoration();
        refreshLayout.setAdapter(new JiuYeListAdapter(list));
        refreshLayout.setOnItemClickListener(position ->
                startActivity(new Intent(this, AddJiuYeTrainActivity.class).putExtra("id", list.get(position).getId())));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                getData();
            }
        });
        EventBus.getDefault().register(this);
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("fkId", SPUtil.getId());
        params.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.JY_LIST, params, result -> {
            refreshLayout.setRefreshing(false);
            ResultData<ResultPage<JiuYeEntity>> data = result == null ? null
                    : new Gson().fromJson(result, new TypeToken<ResultData<ResultPage<JiuYeEntity>>>() {
                    }.getType());
            if (data == null || data.getData() == null || data.getData().getRows() == null) {
                showToast("获取数据失败");
                return;
            }
            if (page == 1) {
                list.clear();
            }
            isMore = data.getData().getRows().size() == 20;
            list.addAll(data.getData().getRows());
            refreshLayout.notifyDataSetChanged(list.isEmpty());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaved(WorkEntity entity) {
        page = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
