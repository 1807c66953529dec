/*
 * Shows the monthly report list with the same paging scheme as the warning list: 20 rows per page,
 * page 1 replaces the list, and later pages append to it. The list is unfiltered and fetched from
 * findReport. Tapping a row passes the whole serialized entity as "bean" to YueBaoAddActivity. The
 * activity subscribes to JingMaYbEntity events on EventBus from onCreate until onDestroy, and each
 * non-null event reloads the list from page 1.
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
import com.norvotec.norvotec831.adapter.JingMaYueBaoAdapter;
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

public class JinMaYueBaoActivity extends BaseActivity {
    /**
     * Backing list owned by this activity and shared with JingMaYueBaoAdapter, which reads it in
     * place.
     */
    private List<JingMaYbEntity> list = new ArrayList<>();
    private RefreshLayout mMrecycle;
    private int page = 1;
    /**
     * True only when the last page held 20 or more rows; it gates the load-more listener.
     */
    private boolean isMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lega_nozzle_list);
        setTitle("月报列表");
        initViews();
        // The first load allows cached data; the registration made just after it is paired with
        // the unregister call in onDestroy.
        getList(true);
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mMrecycle = (RefreshLayout) findViewById(R.id.mRecycle);

        mMrecycle.setAdapter(new JingMaYueBaoAdapter(this, list));

        mMrecycle.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });

        mMrecycle.setOnLoadMoreListener(() -> {
            if (isMore) {
                // isMore is cleared before the request, so further scroll events are ignored until
                // a full page sets it again.
                isMore = false;
                page++;
                mMrecycle.setLoading(true);
                getList(false);
            }
        });

        mMrecycle.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // putSerializable requires JingMaYbEntity to implement Serializable; the receiving
            // screen gets its own copy under the key "bean".
            bundle.putSerializable("bean", list.get(position));
            IntentUtil.redirectToNextActivity(this, YueBaoAddActivity.class, bundle);
        });
    }

    private void getList(boolean isCache) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("appKey", SPUtil.getToken());
        // No filter parameters are sent, only paging and the token.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.findReport, params, DialogUtils.showLoadDialog(this, "加载中..."), isCache, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // page 1 clears the list before the code check, so a refresh replaces the
                        // previous rows, or empties them on a non-"0000" response.
                        if (page == 1) list.clear();
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject obj = jsonObject.optJSONObject("data");
                            if (obj != null) {
                                List<JingMaYbEntity> list1 = new Gson().fromJson(obj.optString("rows"), new TypeToken<List<JingMaYbEntity>>() {
                                }.getType());
                                if (list1 != null && list1.size() > 0) {
                                    // For example, a full page of 20 rows keeps paging enabled,
                                    // while 12 rows stops it.
                                    isMore = list1.size() >= 20;
                                    list.addAll(list1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even when parsing throws, passing whether the list is empty for the
                        // empty-state display.
                        mMrecycle.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    // A null response shows a toast and leaves the list and adapter untouched.
                    showToast("网络错误");
                }
                // The refresh indicator is also stopped in onError and onFinish, covering every
                // outcome.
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
     * Any non-null report event resets the page to 1 and reloads, so the list is replaced rather
     * than appended to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JingMaYbEntity bean) {
        if (bean != null) {
            page = 1;
            getList(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This screen does not react to any connection events, so all of these overrides are empty.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        // Returns a fixed dispatch order of 0.
        return 0;
    }
}
