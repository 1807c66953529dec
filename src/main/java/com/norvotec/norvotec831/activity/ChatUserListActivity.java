/*
 * Shows a searchable, paged list of chat contacts and opens a chat screen for the one tapped.
 * onCreate picks the endpoint and the id parameter name from the stored user type. initView then
 * wires up the list and the search box. The first load, pull-to-refresh, load-more and typing all
 * go through search, which fetches 20 rows per page over HTTP. These paths share the page, key,
 * isMore and searchSeq fields, and each reply writes into the same list the adapter was built on.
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
import com.norvotec.norvotec831.adapter.UserChatAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.ResultPage;
import com.norvotec.norvotec831.beans.UserChatEntity;
import com.norvotec.norvotec831.chat.MessageActivity;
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

public class ChatUserListActivity extends BaseActivity {
    /**
     * Name of the query parameter that carries the logged-in user's id; set in onCreate together
     * with url.
     */
    private String params;
    private String url;
    private EditText editText;
    private RefreshLayout listView;
    /**
     * The same instance is handed to UserChatAdapter, so clearing or appending here changes what
     * the list displays.
     */
    private List<UserChatEntity> list = new ArrayList<>();
    private ProgressDialog progressDialog;
    private int page = 1;
    private String key = "";
    /**
     * Gate for load-more: cleared as a page request starts, and set again only when a reply brings
     * back a non-empty page.
     */
    private boolean isMore = true;
    /**
     * Search generation counter: page-1 requests increase it, and replies carrying an older value
     * are ignored.
     */
    private int searchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search_list);
        // Type "1" loads the drug list keyed by authManagerId; any other value loads the work list
        // keyed by drugId.
        if (SPUtil.getType().equals("1")) {
            setTitle("吸毒人员列表");
            params = "authManagerId";
            url = LoginHelper.getHostUrl() + URLUtil.chat_drug_list;
        } else {
            setTitle("工作人员列表");
            params = "drugId";
            url = LoginHelper.getHostUrl() + URLUtil.chat_work_list;
        }
        initView();
        // Only this first load shows a progress dialog; later searches rely on the list's own
        // refresh and loading indicators.
        search(true);
    }

    private void initView() {
        //搜索
        editText = findViewById(R.id.drug_user_search);
        //列表
        listView = findViewById(R.id.drug_user_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration();
        UserChatAdapter adapter = new UserChatAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(() -> {
            page = 1;
            search(false);
        });
        listView.setOnItemClickListener(postion -> {
            Intent intent = new Intent(ChatUserListActivity.this, MessageActivity.class);
            // postion indexes list directly, which matches the adapter because both use the same
            // list instance.
            intent.putExtra("id", list.get(postion).getId());
            intent.putExtra("name", list.get(postion).getName());
            startActivity(intent);
        });
        listView.setOnLoadMoreListener(() -> {
            if (isMore) {
                // Cleared before the request so repeated scroll triggers send nothing more until a
                // reply restores it.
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
                key = s.toString();
                // Every edit restarts at page 1, which starts a new generation in search.
                page=1;
                search(false);
            }
        });

    }

    private void search(boolean isProgress) {
        // Only a new search starts a new generation; load-more pages keep the current one so their
        // replies are accepted. With searchSeq 3 and page 2 in flight, typing a letter sends page
        // 1 as generation 4, and the page-2 reply is then discarded.
        if (page == 1) {
            searchSeq++;
        }
        final int requestSeq = searchSeq;
        // Captured because page may change before the reply arrives; requestPage decides between
        // replacing and appending.
        final int requestPage = page;
        Map<String, String> map = new HashMap<>();
        map.put("word", key);
        map.put("page", "" + page);
        map.put("rows", "20");
        map.put(params, SPUtil.getId());
        if (isProgress){
            progressDialog = ProgressDialogUtil.getProgressDialog3(ChatUserListActivity.this);
        }
        HttpsUtil.get(url, map, response -> {
            // A reply from an older generation returns here without touching the list, the dialog
            // or the refresh state.
            if (requestSeq != searchSeq) {
                return;
            }
            if (response != null) {
                ResultData<ResultPage<UserChatEntity>> data = new Gson().fromJson(response, new TypeToken<ResultData<ResultPage<UserChatEntity>>>() {
                }.getType());
                if (data != null) {
                    if (data.getData() != null && data.getData().getRows() != null) {
                        if (requestPage == 1) {
                            // Page 1 replaces the list; later pages append to it.
                            list.clear();
                        }
                        if (data.getData().getRows() != null && data.getData().getRows().size() > 0) {
                            // A full page keeps load-more on: 20 rows sets isMore true, while 7
                            // rows sets it false. An empty page leaves it unchanged.
                            isMore = data.getData().getRows().size() == 20;
                            list.addAll(data.getData().getRows());
                        } else {
                            showToast("没有搜索到您需要的内容");
                        }
                    }
                    listView.notifyDataSetChanged(list.isEmpty());
                } else {
                    showToast("获取数据失败");
                }
            } else {
                showToast("获取数据失败");
            }
            // Reached for both successful and failed replies of the current generation, so the
            // dialog and the refresh spinner are dismissed either way.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            if (listView.isRefreshing()){
                listView.setRefreshing(false);
            }
        });
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkinfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isAuthenticated) {

    }
}
