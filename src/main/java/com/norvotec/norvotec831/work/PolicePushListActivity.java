/*
 * Shows a paged list of push records fetched from the server and lets the user open an add screen.
 * onCreate builds the views and requests page 1. Pull-to-refresh, load-more and a successful
 * return from the add screen all call getList again, after setting the shared page and isRefresh
 * fields. getList posts the page, a fixed page size of 20 and the stored token. Its callback
 * merges the parsed rows into beans, which the adapter displays directly, then tells the refresh
 * layout to stop, while isMore decides whether load-more sends another request.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.PolicePushAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PolicePushBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.RefreshUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：责令推送记录
 */
public class PolicePushListActivity extends BaseActivity {

    private PolicePushAdapter adapter;
    /**
     * One-based page number sent to the server; reset to 1 on refresh and stepped back in getList
     * when a load-more request fails.
     */
    private int page = 1;
    private RefreshUtil util;
    /**
     * isRefresh tells the callback to replace rather than append; isMore starts false and becomes
     * true only when a page of exactly 20 rows arrives, so load-more is refused until then.
     */
    private boolean isRefresh = false, isMore = false;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<PolicePushBean> beans = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        initView();
        getList();
    }

    private void initView() {
        setTitle("责令推送记录");

        TextView name = findViewById(R.id.title_textadd);
        name.setText("添加");
        name.setVisibility(View.VISIBLE);
        // Request code 291 is the value onActivityResult checks to reload the list after the add
        // screen returns RESULT_OK.
        name.setOnClickListener(v -> startActivityForResult(new Intent(context, PolicePushActivity.class), 291));

        util = new RefreshUtil(this, R.id.refreshLayout);
        util.setOnRefreshLoadMoreListener(new RefreshUtil.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                getList();
            }

            @Override
            public void onLoadMore() {
                if (isMore) {
                    page++;
                    isRefresh = false;
                    getList();
                } else {
                    // No further page is expected, so the load-more state is closed without a
                    // request.
                    util.finish(false, false);
                }
            }
        });

        adapter = new PolicePushAdapter(beans);
        ListView listView = findViewById(R.id.listView);
        listView.setDividerHeight(2);
        listView.setAdapter(adapter);

        // The position indexes beans directly, which matches the rows on screen because the
        // adapter is backed by the same list.
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(context, ContentDetailActivity.class)
                        .putExtra("title", beans.get(position).getTitle())
                        .putExtra("time", beans.get(position).getDate())
                        .putExtra("content", beans.get(position).getContent())));
    }

    /**
     * 责令推送列表
     */
    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("key", SPUtil.getToken());


        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.POLICE_PUSH_LIST, params
                , ProgressDialogUtil.getProgressDialog3(this), s -> {
                    boolean ok = false;
                    if (s != null) {
                        try {
                            JSONObject obj = new JSONObject(s);

                            // Clearing happens after the body parses but before the code check, so
                            // a refresh answered with a code other than 0000 leaves the list
                            // empty.
                            if (isRefresh) {
                                beans.clear();
                            }

                            if (obj.optString("code").equals("0000")) {
                                ok = true;
                                JSONObject js = obj.optJSONObject("data");
                                if (js != null) {
                                    List<PolicePushBean> beans1 = new Gson().fromJson(js.optString("rows")
                                            , new TypeToken<List<PolicePushBean>>() {
                                            }.getType());
                                    if (beans1 != null && beans1.size() > 0) {
                                        // A full page means another may follow; for example 20
                                        // rows sets isMore true and 7 rows sets it false.
                                        isMore = (beans1.size() == 20);
                                        beans.addAll(beans1);
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Undo the page++ from onLoadMore when that load fails through a null body, a
                    // parse error or a non-0000 code, so the next attempt asks for the same page;
                    // for example a failed page 3 goes back to 2.
                    if (!ok && !isRefresh && page > 1) {
                        page--;
                    }
                    // Runs on every outcome, including null bodies and parse errors, so the
                    // refresh layout is released after each request.
                    util.finish(isRefresh, true);
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the add screen's result reloads from page 1; other request codes are ignored.
        if (requestCode == 291 ) {
            page = 1;
            isRefresh = true;
            getList();
        }
    }

    /**
     * This screen ignores every BaseActivity messaging callback and reports a dispatch order of 0.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message msg) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }
}
