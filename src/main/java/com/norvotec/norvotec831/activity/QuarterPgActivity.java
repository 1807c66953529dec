package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.HelpCXAdapter;
import com.norvotec.norvotec831.adapter.QuarterInfoAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.HelpChengXiaoEntity;
import com.norvotec.norvotec831.beans.QuarteInfoEntity;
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
 * 季度评估：不带 id 时是人员列表（关键字搜索，分页 20 条，显示最新评估时间）；点人员后带 id、name
 * 打开此页，列出该人员的季度评估，“新增”打开季度评估新增，提交后刷新。年度考察（YearKCActivity）同样如此。
 */
public class QuarterPgActivity extends BaseActivity {

    private String id;
    private String name;
    private RefreshLayout refreshLayout;
    private final List<HelpChengXiaoEntity> people = new ArrayList<>();
    private final List<QuarteInfoEntity> list = new ArrayList<>();
    private String key = "";
    private int page = 1;
    /**
     * Counter for people requests. A reply whose number is no longer the latest is dropped. For
     * example, typing "a" then "ab" sends requests 1 and 2, and a late reply to 1 is ignored.
     */
    private int requestId;
    /**
     * True only when the last people page came back full. It gates load-more.
     */
    private boolean isMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // A null id selects the people-list mode. With an id, the same class shows one person's
        // records.
        if (id == null) {
            setContentView(R.layout.activity_people_base);
            setTitle(kind());
            refreshLayout = findViewById(R.id.drug_user_list);
            refreshLayout.setLayoutManager(new LinearLayoutManager(this));
            refreshLayout.addItemDecoration();
            refreshLayout.setAdapter(new HelpCXAdapter(people, peopleType()));
            refreshLayout.setOnItemClickListener(position -> {
                HelpChengXiaoEntity person = people.get(position);
                // getClass() makes a subclass reopen itself rather than this class. The name falls
                // back to getDrugInfoName when getDrugName is empty.
                startActivity(new Intent(this, getClass()).putExtra("id", person.getId())
                        .putExtra("name", TextUtils.isEmpty(person.getDrugName()) ? person.getDrugInfoName() : person.getDrugName()));
            });
            refreshLayout.setOnLoadMoreListener(() -> {
                if (isMore) {
                    // Cleared before the request so repeated scroll events cannot fetch the same
                    // next page twice. A failed request leaves it false.
                    isMore = false;
                    page++;
                    getPeople();
                }
            });
            ((EditText) findViewById(R.id.workpeople_search)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    key = s.toString();
                    // Every edit restarts at page 1. requestId discards replies to earlier
                    // keystrokes.
                    page = 1;
                    getPeople();
                }
            });
        } else {
            setContentView(R.layout.activity_person_record_list);
            setTitle(name + "的" + kind());
            setRightOption("新增", v -> startActivity(new Intent(this, addScreen()).putExtra("id", id).putExtra("name", name)));
            refreshLayout = findViewById(R.id.refreshLayout);
            refreshLayout.setLayoutManager(new LinearLayoutManager(this));
            refreshLayout.addItemDecoration();
            refreshLayout.setAdapter(recordAdapter());
            // Registered only in record mode. onDestroy unregisters under the same id check, so
            // the two conditions must stay matched.
            EventBus.getDefault().register(this);
        }
        refreshLayout.setOnRefreshListener(() -> {
            // Only the people list is paged. Record mode ignores page.
            page = 1;
            getData();
        });
        getData();
    }

    protected void getData() {
        if (id == null) {
            getPeople();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + listUrl(), params, result -> {
            // Stops the spinner on failure as well.
            refreshLayout.setRefreshing(false);
            // Three outcomes: null means failed, true means empty, false means there are rows.
            Boolean empty = result == null ? null : showRecords(result);
            if (empty == null) {
                showToast("获取数据失败");
                return;
            }
            refreshLayout.notifyDataSetChanged(empty);
        });
    }

    private void getPeople() {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", key);
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("id", SPUtil.getId());
        // The page is captured now because later scrolls or edits may change it before the reply
        // arrives.
        final int reqPage = page;
        final int reqId = ++requestId;
        HttpsUtil.postJson(LoginHelper.getHostUrl() + personUrl(), params, result -> {
            // Runs before the staleness check, so a dropped reply still ends the refresh
            // animation.
            refreshLayout.setRefreshing(false);
            if (reqId != requestId) {
                return;
            }
            ResultData<ResultPage<HelpChengXiaoEntity>> data = result == null ? null
                    : new Gson().fromJson(result, new TypeToken<ResultData<ResultPage<HelpChengXiaoEntity>>>() {
                    }.getType());
            if (data == null || data.getData() == null || data.getData().getRows() == null) {
                showToast("获取数据失败");
                return;
            }
            // Only a first-page reply replaces the list. Later pages append.
            if (reqPage == 1) {
                people.clear();
            }
            // A full page of 20 means more may follow. With 45 people the pages hold 20, 20 and 5,
            // and the third stops paging. With exactly 40, a third, empty page is requested.
            isMore = data.getData().getRows().size() == 20;
            people.addAll(data.getData().getRows());
            refreshLayout.notifyDataSetChanged(people.isEmpty());
        });
    }

    /** 记录的名称（季度评估；年度考察由 YearKCActivity 给出），下面几个方法同样由它改写 */
    protected String kind() {
        return "季度评估";
    }

    protected String peopleType() {
        return "2";
    }

    protected Class<?> addScreen() {
        return AddQuarterActivity.class;
    }

    protected String listUrl() {
        return URLUtil.JIDU_PINGGU_LIST;
    }

    protected String personUrl() {
        return URLUtil.JIDU_PINGGU_PERSON;
    }

    protected BaseAdapter<?> recordAdapter() {
        return new QuarterInfoAdapter(this, list);
    }

    /** 显示该人员的记录：返回是否为空，答复不对时返回 null */
    protected Boolean showRecords(String result) {
        ResultData<List<QuarteInfoEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<QuarteInfoEntity>>>() {
        }.getType());
        // "0000" is the success code. Any other code keeps the current list and reports failure.
        if (data == null || !"0000".equals(data.getCode())) {
            return null;
        }
        list.clear();
        if (data.getData() != null) {
            list.addAll(data.getData());
        }
        return list.isEmpty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdded(QuarteInfoEntity entity) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (id != null) {
            EventBus.getDefault().unregister(this);
        }
    }
}
