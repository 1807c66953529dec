package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.YaoNameListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SheDuEntity;
import com.norvotec.norvotec831.beans.YaoInfoEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 药品搜索：按名称搜索药品，选中的名称交回售用药登记（EventBus，名称放在 findTime）
 */
public class SearchYaoActivity extends BaseActivity {

    /**
     * Cleared and refilled in place, because the adapter holds this same list.
     */
    private final List<String> names = new ArrayList<>();
    protected BaseAdapter<?> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_yao);
        setTitle("选择药品");
        RecyclerView recyclerView = findViewById(R.id.mRecycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built through an overridable method so a subclass can swap in its own list and click
        // handling.
        adapter = newAdapter();
        recyclerView.setAdapter(adapter);
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a request with no check for order, so whichever reply arrives
                // last fills the list.
                search(s.toString());
            }
        });
        // An empty name loads the initial list before anything is typed.
        search("");
    }

    /**
     * 寄递物流（KuaiDiActivity）用同一搜索页，换成网点列表和网点搜索
     */
    protected BaseAdapter<?> newAdapter() {
        BaseAdapter<?> adapter = new YaoNameListAdapter(names);
        adapter.setOnItemClickListener(position -> {
            SheDuEntity entity = new SheDuEntity();
            entity.setFindTime(names.get(position));
            // A plain post reaches only subscribers already registered, so the registration screen
            // must be listening before this one opens.
            EventBus.getDefault().post(entity);
            finish();
        });
        return adapter;
    }

    protected void search(String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("name", keyword);
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.YAO_LIST, map, response -> {
            ResultData<List<YaoInfoEntity>> data = response == null ? null : new Gson().fromJson(response,
                    new TypeToken<ResultData<List<YaoInfoEntity>>>() {
                    }.getType());
            // On failure the previous names stay on screen.
            if (data == null || !"0000".equals(data.getCode())) {
                showToast("获取药品失败");
                return;
            }
            names.clear();
            if (data.getData() != null) {
                for (YaoInfoEntity entity : data.getData()) {
                    // Only getYpmc of each entry is kept. The list shows names only.
                    names.add(entity.getYpmc());
                }
            }
            adapter.notifyDataSetChanged();
        });
    }
}
