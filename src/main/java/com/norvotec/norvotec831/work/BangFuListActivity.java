/*
 * Lists assistance cases page by page, 20 rows at a time, filtered by the search text, by posting
 * the keyword, page, user id and token as JSON. Typing, pull-to-refresh and load-more each adjust
 * page and call search. The search callback drops any response whose keyword no longer matches the
 * current text, clears the list when page is 1, and appends rows otherwise. Tapping a row opens
 * BangFuInfoActivity with that row's id and name. isMore gates load-more and is cleared while a
 * load-more request is pending.
 */
package com.norvotec.norvotec831.work;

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
import com.norvotec.norvotec831.adapter.WFXYAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.ResultPage;
import com.norvotec.norvotec831.beans.WeiFanXieYiEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BangFuListActivity extends BaseActivity {
    private RefreshLayout listView;
    private EditText editText;
    private List<WeiFanXieYiEntity> list = new ArrayList<>();
    /**
     * One-based page sent to the server; it is reset to 1 by refresh and typing and is never
     * stepped back on failure.
     */
    private int page = 1;
    /**
     * The current search text, sent as keyWord; it is empty at first, so the first load asks
     * without a filter.
     */
    private String key = "";
    /**
     * Starts true so the first load-more can fire; the load-more path sets it false, and only a
     * later non-empty response sets it again, true when that page held exactly 20 rows.
     */
    private boolean isMore = true;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_base);
        setTitle("帮扶情况列表");
        initView();
        search(true);
    }


    private void initView() {

        editText = findViewById(R.id.workpeople_search);
        listView = findViewById(R.id.drug_user_list);
        {
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.addItemDecoration();
            listView.setAdapter(new WFXYAdapter(list, "1"));
            listView.setOnRefreshListener(new RefreshLayout.OnRefreshLoadListener() {
                @Override
                public void refresh() {
                    // Refresh keeps the current keyword and leaves isMore alone until the response
                    // arrives.
                    page = 1;
                    search(false);
                }
            });

            listView.setOnItemClickListener(new RefreshLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    startActivity(new Intent(BangFuListActivity.this, BangFuInfoActivity.class)
                            .putExtra("id", list.get(position).getId())
                            .putExtra("name", list.get(position).getDrugInfoName()));
                }
            });
            listView.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (isMore) {
                        // Clearing isMore before the request blocks repeated load-more calls;
                        // after a failed or empty reply it stays false, so load-more stays off
                        // until a non-empty page arrives.
                        isMore = false;
                        page++;
                        listView.setLoading(true);
                        search(false);
                    }
                }
            });

        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit starts a new page-1 request; replies for older text are dropped by the
                // requestKey check.
                key = editable.toString();
                page = 1;
                search(false);
            }
        });
    }

    private void search(boolean flag) {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", key);
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("id", SPUtil.getId());
        params.put("key", SPUtil.getToken());
        if (flag) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        // Captures the keyword at send time so the callback can tell whether the text has changed
        // since.
        final String requestKey = key;
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.BANG_FU_LIST, params, response -> {
            // A stale reply returns before the dialog is cancelled and refreshing is stopped; the
            // reply that matches the current text does both.
            if (!requestKey.equals(key)) {
                return;
            }
            if (response != null) {
                Gson gson = new Gson();
                ResultData<ResultPage<WeiFanXieYiEntity>> resultData = gson.fromJson(response,
                        new TypeToken<ResultData<ResultPage<WeiFanXieYiEntity>>>() {
                        }.getType());
                if (resultData != null) {
                    if (resultData.getData() != null && resultData.getData().getRows() != null) {
                        // Clearing only when data and rows are present keeps the old list visible
                        // if page 1 fails.
                        if (page == 1) {
                            list.clear();
                        }
                        // An empty page shows a no-results toast and leaves the list and isMore
                        // unchanged, e.g. an empty page 2 after load-more keeps isMore false.
                        if (resultData.getData().getRows() != null && resultData.getData().getRows().size() > 0) {
                            isMore = resultData.getData().getRows().size() == 20;
                            list.addAll(resultData.getData().getRows());
                        } else {
                            showToast("没有搜索到您需要的内容");
                        }
                    }
                    // Called with whether the list is now empty, even when the response had no
                    // data.
                    listView.notifyDataSetChanged(list.isEmpty());

                } else {
                    showToast("获取数据失败");
                }
            } else {
                showToast("获取数据失败");
            }
            // The dialog exists only if the first search created it.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            // Stops the pull-to-refresh indicator after any reply that matches the current
            // keyword.
            if (listView.isRefreshing()) {
                listView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean starttrue) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo data) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody data) {

    }

    @Override
    public void onSendFinished(SentBody data) {

    }

    @Override
    public int getEventDispatchOrder() {
        // This activity does not take part in ordering the dispatch of connection events.
        return 0;
    }
}
