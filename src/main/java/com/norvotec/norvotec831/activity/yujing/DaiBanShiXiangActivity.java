package com.norvotec.norvotec831.activity.yujing;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.DaiBanListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AddressBGEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.WfxySureEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待办事项：待确认的违反协议（WfxySureActivity）和待审批的地址变更（AddressChangeActivity），
 * 处理完回到本页时重新加载
 */
public class DaiBanShiXiangActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private final List<Object> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        setTitle("待办事项");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.addItemDecoration();
        refreshLayout.setAdapter(new DaiBanListAdapter(list));
        refreshLayout.setOnRefreshListener(this::getList);
        refreshLayout.setOnItemClickListener(position -> {
            Object item = list.get(position);
            if (item instanceof WfxySureEntity.CheckFrozenBean.TableBean) {
                startActivity(new Intent(this, WfxySureActivity.class).putExtra("id", ((WfxySureEntity.CheckFrozenBean.TableBean) item).getId()));
            } else if (item instanceof AddressBGEntity.PlaceBean.TableBean) {
                startActivity(new Intent(this, AddressChangeActivity.class).putExtra("id", ((AddressBGEntity.PlaceBean.TableBean) item).getId() + ""));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout.setRefreshing(true);
        getList();
    }

    /**
     * 先取待确认的违反协议，再取待审批的地址变更
     */
    private void getList() {
        get(URLUtil.dealtViolationList, new TypeToken<ResultData<List<WfxySureEntity.CheckFrozenBean.TableBean>>>() {
        }.getType(), violations -> get(URLUtil.dealtPlaceList, new TypeToken<ResultData<List<AddressBGEntity.PlaceBean.TableBean>>>() {
        }.getType(), places -> {
            list.clear();
            list.addAll(violations);
            list.addAll(places);
            refreshLayout.setRefreshing(false);
            refreshLayout.notifyDataSetChanged(list.isEmpty());
        }));
    }

    private void get(String url, Type type, OnRows onRows) {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + url, params, result -> {
            if (result == null) {
                showToast("网络错误");
                refreshLayout.setRefreshing(false);
                return;
            }
            ResultData<List<?>> data = new Gson().fromJson(result, type);
            onRows.onRows(data.getCode().equals("0000") && data.getData() != null ? data.getData() : new ArrayList<>());
        });
    }

    private interface OnRows {
        void onRows(List<?> rows);
    }
}
