/*
 * Lists JMJiDiEntity records from findSendList, twenty per request, using the same paging as the
 * report list: refresh and EventBus events reload page 1, and load-more moves on only after a full
 * page. The title bar's add button first asks getMechanismId for the logged-in account's
 * mechanismId. It opens MailingListAddActivity with that id under "id" only when a usable value
 * comes back; otherwise it shows a toast. EventBus registration lasts from onCreate to onDestroy,
 * so any posted JMJiDiEntity refreshes the list.
 */
package com.norvotec.norvotec831.work.jingma;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MailListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.JMJiDiEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MailingListActivity extends BaseActivity {

    private RefreshLayout mMrecycle;
    /**
     * Changed in place with clear and addAll and never reassigned; it is the data the adapter was
     * given.
     */
    private List<JMJiDiEntity>list = new ArrayList<>();
    /**
     * One-based page number; refresh and events set it back to 1, which makes the callback empty
     * the list before adding rows.
     */
    private int page = 1;
    /**
     * True only when the last non-empty response held 20 or more rows; empty or null results leave
     * it as it was.
     */
    private boolean isMore;
    /**
     * A view from the shared list layout, labelled here as the add button and wired to getStoreId.
     */
    private TextView mTitleTextadd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lega_nozzle_list);

        setTitle("寄件列表");

        initViews();

        // The first load passes true as HttpsUtil's flag, while refresh, load-more and event
        // reloads pass false.
        getList(true);

        // Registered after the first request starts, so events posted earlier are missed.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mMrecycle = findViewById(R.id.mRecycle);

        mMrecycle.setAdapter(new MailListAdapter(this, list));

        mMrecycle.setOnRefreshListener(()->{
            page = 1;
            getList(false);
        });

        mMrecycle.setOnLoadMoreListener(() -> {
            if (isMore) {
                // Cleared before the request so that repeated triggers cannot fetch the same next
                // page twice.
                isMore = false;
                page++;
                mMrecycle.setLoading(true);
                getList(false);
            }
        });

        mTitleTextadd = (TextView)findViewById(R.id.title_textadd);

        mTitleTextadd.setText("新增");
        mTitleTextadd.setOnClickListener(v ->{
            getStoreId();
        });

    }

    /**
     * Requests 20 rows for the current page; a full page of 20 enables load-more, while a page of
     * 12 ends it.
     */
    private void getList(boolean tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("key", SPUtil.getToken());

        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findSendList, params,
                DialogUtils.showLoadDialog(MailingListActivity.this, "加载中..."), tag, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String response) {
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The list is emptied after the body parses and before the code is
                        // checked, so a page-1 failure code leaves it empty.
                        if (page == 1) {
                            list.clear();
                        }
                        if (json.optString("code").equals("0000")) {
                            JSONObject dataJson = json.optJSONObject("data");
                            if (dataJson != null) {
                                // The "rows" text is parsed by Gson into a typed list through the
                                // TypeToken; a null or empty result adds nothing and leaves isMore
                                // unchanged.
                                List<JMJiDiEntity> mList = new Gson().fromJson(dataJson.optString("rows"),
                                        new TypeToken<List<JMJiDiEntity>>() {
                                        }.getType());
                                if (mList != null && mList.size() > 0) {
                                    isMore = mList.size() >= 20;
                                    list.addAll(mList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // In finally, so the adapter and empty state are refreshed even when
                        // parsing throws.
                        mMrecycle.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    showToast("网络错误");
                }
                // Refreshing stops after both the data and the null-response paths.
                mMrecycle.setRefreshing(false);
            }

            @Override
            public void onError() {
                mMrecycle.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                mMrecycle.setRefreshing(false);
            }

        });
    }

    /**
     * Runs on the main thread since it starts a request and updates views; reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JMJiDiEntity jiDiEntity) {
        // Only non-null matters; the entity's fields are not read, and it reloads from page 1.
        if (null != jiDiEntity) {
            page = 1;
            getList(false);
        }
    }

    /**
     * Plain GET with the stored account id as "authId"; unlike getList, it passes no loading
     * dialog and uses a single response callback.
     */
    private void getStoreId() {
        Map<String, String> params = new HashMap<>();
        params.put("authId", SPUtil.getId());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.getMechanismId, params, response -> {
            if (response != null){
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optString("code").equals("0000")){
                        // getJSONObject throws when "data" is absent, and the catch below only
                        // logs it, so no toast appears in that case.
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        String mechanismId = dataObject.optString("mechanismId");

                        // an empty or "null" mechanismId means the account has no permission
                        if (!TextUtils.isEmpty(mechanismId) && !mechanismId.equals("null")){
                            //跳转到提交的页面

                            Bundle bundle = new Bundle();
                            // Sent under "id" for MailingListAddActivity to read.
                            bundle.putString("id",mechanismId);
                            IntentUtil.redirectToNextActivity(MailingListActivity.this,MailingListAddActivity.class,bundle);
                        }else {
                            showToast("当前账号暂无使用权限");
                        }
                    }else {
                        // For any code other than "0000", the server's "remark" text is shown and
                        // nothing opens.
                        showToast(jsonObject.optString("remark"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                showToast("网络异常");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * These BaseActivity callbacks are left empty, so this screen ignores sent, reply, message,
     * connection and network events.
     */
    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

}
