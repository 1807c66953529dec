/*
 * Lists agreement-violation records page by page, twenty rows at a time, filtered by a keyword
 * typed in the search box. Pull-to-refresh, load-more and each text change all feed into search,
 * which posts the current page and keyword and merges the parsed rows into the list the adapter
 * shares. page, key and isMore are the shared state: callers set them before calling search, and
 * the reply handler reads them to decide whether to clear, append or drop the result.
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
import com.google.gson.JsonParseException;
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

public class BreachAgreeListActivity extends BaseActivity {

    private EditText editText;
    private RefreshLayout listView;

    /**
     * The adapter is built on this same list object, so search changes it in place and then tells
     * the view to redraw.
     */
    private List<WeiFanXieYiEntity> list = new ArrayList<>();
    private int page = 1;
    private String key = "";
    private ProgressDialog progressDialog;
    /**
     * Load-more gate: cleared as soon as a next-page request starts, so repeated scroll triggers
     * send only one request, and set again from the reply's row count.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_base);
        setTitle("违反协议");

        initView();
        search(true);

    }

    private void initView() {
        editText = findViewById(R.id.workpeople_search);
        listView = findViewById(R.id.drug_user_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration();
        listView.setAdapter(new WFXYAdapter(list, "1"));
        listView.setOnRefreshListener(() -> {
            page = 1;
            search(false);
        });

        // The tapped row's id and name are handed to the detail screen.
        listView.setOnItemClickListener(position -> startActivity(new Intent(this, WfxyInfoActivity.class).
                putExtra("id", list.get(position).getId()).
                putExtra("name", list.get(position).getDrugInfoName())));

        listView.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page += 1;
                listView.setLoading(true);
                search(false);
            }

        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                key = editable.toString();
                // Every edit resets to the first page and searches at once, so each keystroke
                // sends its own request.
                page = 1;
                search(false);
            }
        });
    }


    private void search(boolean isShow) {
        String url = LoginHelper.getHostUrl() + URLUtil.VIOLATION_agreement;

        Map<String, String> map = new HashMap<>();
        map.put("keyWord", key);
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("id", SPUtil.getId());
        map.put("key", SPUtil.getToken());
        // Only the first search from onCreate shows the blocking dialog; refresh, paging and
        // typing rely on the list's own indicators.
        if (isShow)
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);

        final int reqPage = page;
        final String reqKey = key;
        HttpsUtil.postJson(url, map, resultStr -> {
            // A reply for a page or keyword that is no longer current is dropped; the newer
            // request's reply updates the list and clears the indicators.
            if (reqPage != page || !reqKey.equals(key))
                return;
            if (resultStr != null) {
                ResultData<ResultPage<WeiFanXieYiEntity>> result;
                try {
                    // Gson needs the nested generic type supplied by WeiFanXieYiResultType; a
                    // malformed reply becomes null and ends in the failure toast.
                    result = new Gson().fromJson(resultStr, new WeiFanXieYiResultType(this).getType());
                } catch (JsonParseException e) {
                    result = null;
                }
                if (result != null) {
                    if (result.getData() != null && result.getData().getRows() != null) {
                        // A first-page reply replaces the list, and later pages append to it.
                        if (page == 1) {
                            list.clear();
                        }
                        if (result.getData().getRows() != null && result.getData().getRows().size() > 0) {
                            // A full page of 20 means more may follow. For 45 matches, pages 1 and
                            // 2 set isMore true, and page 3 with 5 rows sets it false, ending
                            // load-more.
                            isMore = result.getData().getRows().size() == 20;
                            list.addAll(result.getData().getRows());
                        } else showToast("没有搜索到您需要的内容");
                    }
                    listView.notifyDataSetChanged(list.isEmpty());
                } else {
                    showToast("获取数据失败");
                }
            } else {
                showToast("获取数据失败");
            }
            if (progressDialog != null)
                progressDialog.cancel();
            if (listView.isRefreshing())
                listView.setRefreshing(false);
        });


    }


    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
