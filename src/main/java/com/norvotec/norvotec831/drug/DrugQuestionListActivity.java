package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.ActivityAssessActivity;
import com.norvotec.norvotec831.adapter.QuestionAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.QuestionBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.RefreshUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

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
 * 问题反馈：戒毒人员看自己提的问题并可提问；工作人员（extra name="work"）看全部问题。
 * 点开问题看解答（DrugQuestionSolutionActivity），每页 20 条
 */
public class DrugQuestionListActivity extends BaseActivity {

    private ArrayList<QuestionBean> list = new ArrayList<>();
    private QuestionAdapter adapter;
    private RefreshUtil refreshUtil;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        setTitle("问题反馈");
        // Any name other than "work", including no name at all, is treated as a drug user.
        if (!"work".equals(getIntent().getStringExtra("name"))) {
            setRightOption("提问", v -> startActivity(new Intent(this, ActivityAssessActivity.class).putExtra("question", "question")));
        }
        adapter = new QuestionAdapter(this, R.layout.item_questionsolution, list);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        refreshUtil = new RefreshUtil(this, R.id.refreshLayout);
        refreshUtil.setOnRefreshLoadMoreListener(new RefreshUtil.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        getData();
        // Registration happens after the first load, and onDestroy unregisters it so a closed
        // screen receives no events.
        EventBus.getDefault().register(this);
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("key", SPUtil.getToken());
        // 戒毒人员只看自己的问题
        if (!"work".equals(getIntent().getStringExtra("name"))) {
            map.put("drugId", SPUtil.getId());
        }
        // page is copied because a refresh or load-more can change it before this response
        // arrives. The callback must judge by the page it actually asked for.
        int current = page;
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_QUESTION, map, response -> {
            boolean success = false;
            if (response == null) {
                showToast("获取数据失败");
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    // The list is cleared before the code check, so a failed first page shows an
                    // empty list.
                    if (current == 1) list.clear();
                    if (object.optString("code").equals("0000")) {
                        JSONArray rows = object.getJSONObject("data").getJSONArray("rows");
                        List<QuestionBean> beans = new Gson().fromJson(rows.toString(), new TypeToken<List<QuestionBean>>() {
                        }.getType());
                        // 解答按问题的 id 查询
                        for (int i = 0; i < beans.size(); i++) {
                            // Index i of beans matches index i of rows, because both are built
                            // from the same array.
                            beans.get(i).setQuestionId(rows.getJSONObject(i).optString("id"));
                        }
                        list.addAll(beans);
                        // Only a full page of 20 lets refreshUtil offer more. Any error leaves
                        // success false.
                        success = beans.size() == 20;
                    } else {
                        showToast(object.optString("remark"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
            // This is called on every outcome, including a null response, so the refresh or
            // load-more indicator is always ended.
            refreshUtil.finish(current == 1, success);
        });
    }

    /**
     * 提问或解答后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionBean bean) {
        // Any QuestionBean that is posted reloads from page 1. The event's content is not used.
        page = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
