/*
 * Shows a searchable, paged list of HelpChengXiaoEntity records loaded from the server, 20 rows
 * per request. The search method builds each request from the shared key and page fields.
 * Pull-to-refresh and any edit to the search text reset page to 1, while load-more advances page
 * only when isMore allows it. Each request is stamped with requestId, and the callback applies
 * only the newest one: a first-page response replaces the list and a later page appends to it.
 * Tapping a row opens HelpChengXiaoInfoActivity with that row's id and drug name.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.HelpCXAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.HelpChengXiaoEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.ResultPage;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpChengXiaoActivity extends BaseActivity {

    private EditText editText;
    private RefreshLayout listView;
    /**
     * The adapter is built over this instance, so the list is cleared and refilled in place, never
     * reassigned, and the list view is told to redraw after each change.
     */
    private List<HelpChengXiaoEntity> list = new ArrayList<>();
    /**
     * One-based page number sent as "page". Refresh and text edits reset it to 1, and load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Incremented for every request. A callback whose captured id no longer matches is stale: if
     * typing fires requests 1 and 2 and request 1 answers last, its rows are dropped.
     */
    private int requestId;
    private String key = "";
    /**
     * Gate for load-more. It is cleared when a load starts and set again only when a response
     * brings rows, to whether that page was full.
     */
    private boolean isMore = true;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_base);
        setTitle("帮扶成效");
        initView();
        // Only this first load shows the progress dialog. Later loads rely on the list's refresh
        // and loading indicators.
        search(true);
    }

    private void initView() {
        editText = findViewById(R.id.workpeople_search);
        listView = this.findViewById(R.id.drug_user_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration();
        listView.setAdapter(new HelpCXAdapter(list, "1"));
        // The response for page 1 clears the list before adding rows, so refresh replaces the
        // contents rather than duplicating them.
        listView.setOnRefreshListener(() -> {
            page = 1;
            search(false);
        });
        listView.setOnItemClickListener(position -> startActivity(new Intent(HelpChengXiaoActivity.this, HelpChengXiaoInfoActivity.class).putExtra("id", list.get(position).getId()).putExtra("name", list.get(position).getDrugName())));
        // Clearing isMore first ignores repeated load-more triggers until a response decides
        // whether more pages exist.
        listView.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                listView.setLoading(true);
                search(false);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including one that empties the field, starts a new first-page search
                // with the whole text. Older responses are then discarded through requestId.
                HelpChengXiaoActivity.this.key = s.toString();
                HelpChengXiaoActivity.this.page = 1;
                search(false);
            }
        });
    }

    private void search(boolean isProgress) {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", key);
        params.put("page", page + "");
        // The page size here must match the 20 in the isMore check below.
        params.put("rows", "20");
        params.put("id", SPUtil.getId());
        if (isProgress) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        // The page and id are captured now because the fields can change before the asynchronous
        // callback runs.
        final int reqPage = page;
        final int reqId = ++requestId;
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.HELP_CHENG_XIAO_LIST, params, response -> {
            // A stale non-null response is ignored entirely, but a null response toasts whether
            // stale or not. The dialog and refresh spinner are cleared below in every case.
            if (response != null && reqId == requestId) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData<ResultPage<HelpChengXiaoEntity>>>() {
                }.getType();
                ResultData<ResultPage<HelpChengXiaoEntity>> data = gson.fromJson(response, type);
                if (data != null) {
                    if (data.getData() != null && data.getData().getRows() != null) {

                        // Page 1 replaces the list, and any higher page appends to it.
                        if (reqPage == 1) {
                            list.clear();
                        }

                        if (data.getData().getRows() != null && data.getData().getRows().size() > 0) {
                            // A full page of 20 rows keeps isMore true. A page of 7 sets it false,
                            // so load-more stops.
                            isMore = data.getData().getRows().size() == 20;
                            list.addAll(data.getData().getRows());
                        } else {
                            showToast("没有搜索到您需要的内容");
                        }
                    }
                    // Redraws and passes whether the list ended up empty.
                    listView.notifyDataSetChanged(list.isEmpty());
                } else {
                    showToast("获取数据失败");
                }
            } else if (response == null) {
                showToast("获取数据失败");
            }
            // progressDialog holds the dialog from the first, progress-showing call and is
            // cancelled after every response.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            if (listView.isRefreshing()) {
                listView.setRefreshing(false);
            }
        });
    }

    /**
     * Overrides of BaseActivity's connection and message callbacks. This screen does nothing with
     * them.
     */
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
