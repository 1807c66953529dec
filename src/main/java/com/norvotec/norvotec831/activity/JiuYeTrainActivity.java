package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norvotec.norvotec831.beans.WorkEntity;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 就业培训列表（分页 20 条）：“新增”打开新增培训，点一条打开查看/编辑，保存后刷新。
 */
public class JiuYeTrainActivity extends LaborTrainingListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightOption("新增", v -> startActivity(new Intent(this, AddJiuYeTrainActivity.class)));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getDataList(boolean showProgress) {
        // This list filters by "fkId"; the URL and key are handed to the parent's shared loader.
        getDataList(URLUtil.JY_LIST, "fkId", showProgress);
    }

    @Override
    protected void itemClick(int position) {
        startActivity(new Intent(this, AddJiuYeTrainActivity.class).putExtra("id", list.get(position).getId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaved(WorkEntity entity) {
        // Back to page 1 so the saved entry shows on a fresh first page.
        page = 1;
        getDataList(false);
    }

    /**
     * Unregisters the subscription made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
