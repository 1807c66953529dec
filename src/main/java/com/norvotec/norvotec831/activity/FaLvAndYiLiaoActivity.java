/*
 * Shows a searchable, paged list of staff for either legal or medical consultation, chosen by the
 * "from" extra. A from value of "1" gives the legal title, any other value gives the medical
 * title, and the raw value is also sent to the server as the type filter. Search edits and
 * pull-to-refresh reload page 1, load-more fetches the next page, and tapping a row opens the chat
 * screen for that person. A request counter makes sure only the reply to the latest request
 * changes the list.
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

/**
 * 法律与医疗咨询
 */
public class FaLvAndYiLiaoActivity extends BaseActivity {

    private RefreshLayout listView;
    private EditText editText;
    private ProgressDialog progressDialog;
    /**
     * Picks the title and is sent unchanged as the server-side type parameter.
     */
    private String from;
    private List<UserChatEntity> list = new ArrayList<>();
    private int page = 1;
    /**
     * Counts issued requests; each reply carries its own number and is applied only if no newer
     * request has started.
     */
    private int requestId;
    private String key = "";
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search_list);
        from = getIntent().getStringExtra("from");
        // The screen expects the "from" extra to be present.
        if (from.equals("1")) {
            setTitle("法律咨询");
        } else {
            setTitle("医疗咨询");
        }

        initView();

        //加載列表数据
        search(true);
    }

    private void initView() {
        listView = findViewById(R.id.drug_user_list);
        editText = findViewById(R.id.drug_user_search);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration();
        listView.setAdapter(new UserChatAdapter(list));
        listView.setOnRefreshListener(() -> {
            page = 1;
            search(false);
        });

        listView.setOnItemClickListener(position -> {
            //进入聊天界面
            startActivity(new Intent(this, MessageActivity.class)
                    .putExtra("id", list.get(position).getId())
                    .putExtra("name", list.get(position).getName())
                    .putExtra("from", "1"));
        });
        //设置上拉加载监听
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
                key = s.toString();
                page = 1;
                search(false);
            }
        });
    }

    /**
     * Unlike the report list, staleness is judged by request number rather than by page and key,
     * so even an identical repeated search drops the earlier reply.
     */
    private void search(boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("word", key);
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("type", from);
        params.put("drugId", SPUtil.getId());
        //添加对话框
        if (isShowDialog) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        //发起网络请求
        final int reqPage = page;
        // Pre-increment: example, if keystrokes issue requests 3 and 4 and reply 3 arrives last,
        // reply 3 no longer equals requestId 4 and is ignored.
        final int reqId = ++requestId;
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.specificStaffList, params, response -> {
            // A stale reply skips the list update but still falls through to the dialog and
            // spinner cleanup below.
            if (response != null && reqId == requestId) {
                ResultData<ResultPage<UserChatEntity>> resultData = new Gson().fromJson(response, new TypeToken<ResultData<ResultPage<UserChatEntity>>>() {
                }.getType());
                if (resultData != null) {
                    //数据处理
                    if (resultData.getData() != null && resultData.getData().getRows() != null) {
                        // Uses the captured page, so a reply clears the list only if it was itself
                        // a page-1 request.
                        if (reqPage == 1) {
                            list.clear();
                        }
                        if (resultData.getData().getRows() != null && resultData.getData().getRows().size() > 0) {
                            //判断是否还有更多数据
                            if (resultData.getData().getRows().size() != 20) {
                                isMore = false;
                            } else {
                                isMore = true;
                            }
                            list.addAll(resultData.getData().getRows());
                        }
                    }
                    // The view is refreshed only after the body parsed into a non-null result.
                    listView.notifyDataSetChanged(list.isEmpty());
                } else {
                    showToast("获取数据失败");
                }
            } else if (response == null) {
                showToast("获取数据失败");
            }
            //关闭加载框
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            //关闭下拉刷新中的状态
            if (listView.isRefreshing()) {
                listView.setRefreshing(false);
            }
        });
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
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean finished) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
