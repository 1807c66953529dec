package com.norvotec.norvotec831.drug;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.ProtocolAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ProtocolBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 违反协议：本人的违反协议记录，每页 20 条
 */
public class DrugProtocolListActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private ArrayList<ProtocolBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * This flag is cleared before a load-more request and set again from its result, so scrolling
     * twice cannot request the same page twice.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        setTitle("违反协议");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setAdapter(new ProtocolAdapter(list));
        refreshLayout.setOnRefreshListener(() -> {
            // A refresh restarts at page 1, and isMore is recomputed from the size of that page.
            page = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getData();
            }
        });
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("id", SPUtil.getId());
        map.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DRUG_PROTOCOL_LIST, map, response -> {
            if (response == null) {
                showToast("数据获取失败");
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    // Page 1 replaces the list before the code check runs, so a refresh that fails
                    // leaves the list empty.
                    if (page == 1) list.clear();
                    if (object.optString("code").equals("0000")) {
                        List<ProtocolBean> rows = new Gson().fromJson(object.getJSONObject("data").optString("rows"),
                                new TypeToken<List<ProtocolBean>>() {
                                }.getType());
                        // A full page of 20 means there may be more rows. A shorter page ends
                        // paging.
                        isMore = rows.size() == 20;
                        list.addAll(rows);
                    } else {
                        showToast(object.optString("remark"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshLayout.notifyDataSetChanged(list.isEmpty());
            }
            // This runs on both success and failure, so the pull spinner never stays on.
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        });
    }
}
