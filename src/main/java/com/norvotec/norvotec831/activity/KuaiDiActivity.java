package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.WuliuListAdapter;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.WuLiuEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 寄递物流：本辖区的寄递物流网点，按名称搜索，点击查看地址、电话和本月寄件数
 */
public class KuaiDiActivity extends SearchYaoActivity {

    /**
     * The adapter holds this list, so it is refilled in place.
     */
    private final List<WuLiuEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("寄递物流");
        ((EditText) findViewById(R.id.et_search)).setHint("输入网点名称搜索");
    }

    @Override
    protected BaseAdapter<?> newAdapter() {
        BaseAdapter<?> adapter = new WuliuListAdapter(list);
        // Clicks index this list, so a tap must not land between clear and refill.
        adapter.setOnItemClickListener(position -> {
            WuLiuEntity entity = list.get(position);
            new AlertDialog.Builder(this).setTitle(entity.getName())
                    .setMessage("地址：" + entity.getAddress() + "\n电话：" + entity.getPhone() + "\n本月寄件：" + entity.getSendNum() + "件")
                    .setPositiveButton("确定", null).show();
        });
        return adapter;
    }

    @Override
    protected void search(String keyword) {
        Map<String, String> map = new HashMap<>();
        // Results are limited to the user's stored area.
        map.put("areaId", SPUtil.getAreaId());
        map.put("name", keyword);
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.logisticsList, map, response -> {
            ResultData<List<WuLiuEntity>> data = response == null ? null : new Gson().fromJson(response,
                    new TypeToken<ResultData<List<WuLiuEntity>>>() {
                    }.getType());
            if (data == null || !"0000".equals(data.getCode())) {
                showToast("获取数据失败");
                return;
            }
            // The old results are dropped only on success; a failed search keeps them.
            list.clear();
            if (data.getData() != null) {
                list.addAll(data.getData());
            }
            // Refreshes the adapter set up by the parent class; no empty view is shown here.
            adapter.notifyDataSetChanged();
        });
    }
}
