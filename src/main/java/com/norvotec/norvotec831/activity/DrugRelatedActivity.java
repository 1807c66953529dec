/*
 * Shows a searchable, paged list of drug-related reports loaded from the server, and lets the user
 * open, add or delete entries. Editing the search text, pull-to-refresh, a successful delete and
 * any posted SheDuEntity event each reset to page 1 and call search, while load-more advances the
 * page. The fields page, key, isMore and list are shared by all these paths and by the reply
 * callback, which rebuilds the list the adapter shows. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.SheDuListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SheDuEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涉毒举报列表
 */
public class DrugRelatedActivity extends BaseActivity implements View.OnClickListener {

    private EditText drugUserSearch;
    private RefreshLayout listView;
    private TextView title_textadd;
    private ProgressDialog progressDialog;
    /**
     * One-based page sent to the server; every refresh path sets it back to 1 and only load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Current search text; starts empty and is replaced on every edit of the search box.
     */
    private String key = "";
    /**
     * Gate for load-more: cleared before each next-page request so repeated scroll events cannot
     * skip pages, and set again only by a reply with at least 20 rows.
     */
    private boolean isMore = true;

    /**
     * The same instance is handed to the adapter, so it is changed in place with clear and addAll
     * rather than reassigned.
     */
    private List<SheDuEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search_list);
        setTitle("涉毒举报");
        // Views must be bound before the first search, because its callback uses listView.
        initView();
        //加載列表数据
        search(true);

        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        drugUserSearch = findViewById(R.id.drug_user_search);
        listView = findViewById(R.id.drug_user_list);
        drugUserSearch.setHint("请输入举报地址搜索");

        title_textadd = findViewById(R.id.title_textadd);
        title_textadd.setText("新增");
        title_textadd.setVisibility(View.VISIBLE);
        title_textadd.setOnClickListener(this);

        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new SheDuListAdapter(list));

        //设置下拉刷新监听
        listView.setOnRefreshListener(() -> {
            page = 1;
            search(false);
        });

        listView.setOnItemClickListener(position -> {
            //列表点击，进入详情
            startActivity(new Intent(this, DrugJBDecActivity.class).putExtra("bean", list.get(position)));
        });
        // A long press asks for confirmation, then deletes the entry at that position by its id.
        listView.setOnItemLongClickListener(position -> {
            DialogUtils.showCenter(this, "删除", "是否确定删除本条内容？", "", "", s -> {
                del(list.get(position).getId());
            });
        });
        //设置上拉加载监听
        listView.setOnLoadMoreListener(() -> {
            // Example: page 1 returned 20 rows, so isMore is true; a scroll asks for page 2 and
            // blocks further loads until that reply arrives.
            if (isMore) {
                isMore = false;
                page++;
                listView.setLoading(true);
                search(false);
            }
        });
        drugUserSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke starts a new page-1 request; the reply check in search discards
                // answers for keys that have since changed.
                key = s.toString();
                page = 1;
                search(false);
            }
        });
    }

    private void search(boolean isShowDialog) {
        HttpParams params = new HttpParams();
        params.put("keyWord", key);
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("id", SPUtil.getId());
        // A stored type of "0" is sent as "1", and any other stored type is sent as "0".
        if (SPUtil.getType().equals("0")) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        //添加对话框
        if (isShowDialog) {
            // The dialog is shown only for the first load, but every later reply also cancels
            // whatever dialog this field holds.
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        // The request's page and key are captured so the callback can compare them with the values
        // current when the reply arrives.
        final int reqPage = page;
        final String reqKey = key;
        //发起网络请求
        HttpsUtil.postNew(LoginHelper.getHostUrl() + URLUtil.SHEDU_JUBAO, params, response -> {
            // A reply for a page or keyword that is no longer current is dropped.
            if (reqPage != page || !reqKey.equals(key))
                return;
            if (response != null) {
                log("人员列表", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    //数据处理
                    if (page == 1) {
                        // This clear runs before the code is checked, so a failed page-1 reply
                        // leaves the list empty.
                        list.clear();
                    }
                    if (code.equals("0000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            JSONArray rows = data.optJSONArray("rows");
                            //是否加载数据
                            if (rows != null && rows.length() > 0) {
                                //判断是否还有更多数据
                                if (rows.length() < 20) {
                                    isMore = false;
                                } else {
                                    isMore = true;
                                }
                                List<SheDuEntity> list1 = new Gson().fromJson(rows.toString(), new TypeToken<List<SheDuEntity>>() {
                                }.getType());
                                list.addAll(list1);
                            }
                        }
                    } else {
                        showToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally so the view is refreshed even when parsing fails; the flag
                    // tells the view whether the list is empty.
                    listView.notifyDataSetChanged(list.isEmpty());
                }
            } else {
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
    public void onClick(View v) {
        //新增
        startActivity(new Intent(this, AddDrugJBActivity.class));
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

    //删除
    private void del(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DEL_JUBAO, params, response -> {
            // On success the list is fetched again from page 1 with the current key. On failure the
            // server's remark is shown.
            ResultData resultData = new Gson().fromJson(response, ResultData.class);
            // Gson returns null for a null or empty body, and in that case nothing is shown.
            if (resultData != null) {
                if (resultData.getCode().equals("0000")) {
                    // 刷新列表
                    page = 1;
                    search(false);
                } else {
                    // 提示错误信息
                    ToastUtil.shortToast(this, resultData.getRemark());
                }
            }
        });
    }

    /**
     * 创建一个订阅者，用来获取某个订阅者发送的数据
     * threadMode 设置在主线程中消息回调执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SheDuEntity event) {
        // Only the arrival of an event matters; its contents are not read before the list is
        // reloaded.
        if (event != null) {
            page = 1;
            search(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
