package com.norvotec.norvotec831.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.JiuYeListAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.JiuYeEntity;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区康复人员的就业培训列表（分页 20 条）。
 */
public class LaborTrainingListActivity extends BaseListActivity {

    /**
     * Protected so that a subclass reusing this screen with another address fills the same list.
     */
    protected final List<JiuYeEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("就业培训");
        refreshLayout.addItemDecoration();
    }

    @Override
    protected void clearList() {
        list.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new JiuYeListAdapter(list);
    }

    @Override
    protected void getDataList(boolean showProgress) {
        // Community members identify themselves by sending their own id under the "drugId" key.
        getDataList(URLUtil.LABOR_TRAINING_LIST, "drugId", showProgress);
    }

    /**
     * 工作人员的就业培训列表（JiuYeTrainActivity）只换地址和本人 id 的参数名
     */
    protected void getDataList(String url, String idKey, boolean showProgress) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Page size. Keep it in step with the 20 in the class comment.
        params.put("rows", "20");
        params.put(idKey, SPUtil.getId());
        params.put("key", SPUtil.getToken());
        getDataListFromRows(LoginHelper.getHostUrl() + url, params, 1, showProgress);
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    protected void initRows(String rows) {
        // Appends each page's rows. Emptying the list for a refresh is left to clearList.
        list.addAll(new Gson().fromJson(rows, new TypeToken<List<JiuYeEntity>>() {
        }.getType()));
    }
}
