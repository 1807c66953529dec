/*
 * Shows a paged list of JingMaYbEntity records from the findSendReport endpoint, twenty per
 * request, inside a RefreshLayout. Pull-to-refresh and EventBus events reset the page to 1 and
 * reload. Load-more asks for the next page only when the previous non-empty page came back full.
 * The same list feeds the adapter and the item clicks, which hand the tapped record to
 * MailBaoAddActivity. EventBus registration lasts from onCreate to onDestroy, so a successful
 * submission there, which posts a JingMaYbEntity, reloads this list.
 */
package com.norvotec.norvotec831.work.jingma;

import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MailBaoAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.JingMaYbEntity;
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
import org.json.JSONObject;

/**
 * 精麻 - 邮报
 */
public class MailBaoActivity extends BaseActivity {

    private RefreshLayout mMrecycle;
    /**
     * Changed in place with clear and addAll and never reassigned; item clicks index into it by
     * adapter position.
     */
    private List<JingMaYbEntity> list = new ArrayList<>();
    /**
     * One-based page number sent as the "page" parameter; when it is 1, the response callback
     * empties the list before adding rows.
     */
    private int page = 1;
    /**
     * True only when the last non-empty response held 20 or more rows; an empty or null result
     * leaves it unchanged.
     */
    private boolean isMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lega_nozzle_list);

        setTitle("月报列表");

        initViews();

        // The first load passes true as the flag that HttpsUtil.postJson takes after the load
        // dialog; refresh, load-more and event reloads all pass false.
        getList(true);

        // Registration comes after the first request starts, so events posted before this point
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mMrecycle = findViewById(R.id.mRecycle);

        mMrecycle.setAdapter(new MailBaoAdapter(this, list));

        mMrecycle.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });

        mMrecycle.setOnLoadMoreListener(() -> {
            if (isMore) {
                // Cleared before the request so that repeated load-more triggers cannot ask for
                // the same next page twice; the response sets it again.
                isMore = false;
                page++;
                mMrecycle.setLoading(true);
                getList(false);
            }
        });

        mMrecycle.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // Passed under "bean", the key MailBaoAddActivity reads with getSerializableExtra.
            bundle.putSerializable("bean", list.get(position));
            IntentUtil.redirectToNextActivity(this, MailBaoAddActivity.class, bundle);
        });
    }

    private void getList(boolean tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // The row count of 20 matches the threshold used for isMore: a page returning 20 rows
        // enables load-more, while a page of 7 disables it.
        params.put("rows", "20");
        params.put("key", SPUtil.getToken());

        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findSendReport, params,
                DialogUtils.showLoadDialog(MailBaoActivity.this, "加载中..."), tag, new HttpsUtil.HttpsCallbacks() {
                    @Override
                    public void onCallback(String response) {
                        if (response != null) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Clearing happens once the body parses and before the code check,
                                // so a page-1 response with any other code leaves the list empty.
                                if (page == 1) {
                                    list.clear();
                                }
                                // "0000" is the only code treated as success; any other code adds
                                // nothing and shows no message.
                                if (json.optString("code").equals("0000")) {
                                    JSONObject dataJson = json.optJSONObject("data");
                                    if (dataJson != null) {
                                        // The "rows" field is read as text and parsed by Gson into
                                        // a typed list through the TypeToken.
                                        List<JingMaYbEntity> mList = new Gson().fromJson(dataJson.optString("rows"),
                                                new TypeToken<List<JingMaYbEntity>>() {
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
                                // Runs in finally, so the adapter is refreshed, with the empty
                                // state passed in, even when parsing throws.
                                mMrecycle.notifyDataSetChanged(list.isEmpty());
                            }
                        } else {
                            showToast("网络错误");
                        }
                        // Refreshing stops for both the data and the null-response paths.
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
     * Delivered on the main thread because it triggers a request that touches views. Reloads from
     * page 1, as a pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JingMaYbEntity jingMaYbEntity) {
        // Only non-null matters; the entity's fields are not read, and it triggers a reload from
        // page 1.
        if (null != jingMaYbEntity) {
            page = 1;
            getList(false);
        }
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
