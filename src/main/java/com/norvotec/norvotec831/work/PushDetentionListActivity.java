/*
 * Paged list of detention push records loaded 20 at a time from the server, with pull-to-refresh
 * and load-more driven by page, isRefresh and isMore. The stored workType decides the request
 * type, whether an add button appears and which detail screen a tapped row opens. Add and detail
 * screens are started with request code 291, and a RESULT_OK from them reloads the first page.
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
import com.norvotec.norvotec831.adapter.PushDetentionAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PushDetentionBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拘留推送
 */
public class PushDetentionListActivity extends BaseActivity {

    /**
     * workType read at creation; "9" allows adding and selects list type 0, any other value
     * selects type 1.
     */
    private String type;
    /**
     * Page numbers start at 1; isRefresh decides whether the next reply replaces or extends beans,
     * and isMore is true when the last non-empty page was full.
     */
    private int page = 1;
    private PushDetentionAdapter adapter;
    private RefreshUtil util;
    private boolean isRefresh = false, isMore = false;
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<PushDetentionBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        type = SPUtil.getString("workType");
        initView();
        getList();
    }

    private void initView() {
        setTitle("拘留推送记录");
        if (type.equals("9")) {
            TextView textView = findViewById(R.id.title_textadd);
            textView.setText("添加");
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(v -> {
                Intent intent = new Intent(context, PushDetentionActivity.class);
                // Request code 291 is shared with item clicks; onActivityResult reloads from page
                // 1 when either returns RESULT_OK.
                startActivityForResult(intent, 291);
            });
        }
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
                // Only asks for the next page when the last page was full; otherwise the load-more
                // indicator is closed at once.
                if (isMore) {
                    page += 1;
                    isRefresh = false;
                    getList();
                } else {
                    util.finish(false, false);
                }
            }
        });
        adapter = new PushDetentionAdapter(beans);
        ListView listView = findViewById(R.id.listView);
        listView.setDividerHeight(2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(PushDetentionListActivity.this, PushDetentionActivity.class);
            // workType "10" opens PushDetention2Activity instead; both screens receive the clicked
            // record as the "data" extra.
            if (SPUtil.getString("workType").equals("10")) {
                intent = new Intent(PushDetentionListActivity.this, PushDetention2Activity.class);
            }
            intent.putExtra("data", beans.get(position));
            startActivityForResult(intent, 291);
        });
    }

    private void getList() {
        Map<String, String> parms = new HashMap<>();
        parms.put("page", page + "");
        // Page size 20 is also the full-page test for isMore below.
        parms.put("rows", "20");
        parms.put("key", SPUtil.getToken());
        if (type.equals("9")) {
            parms.put("type", "0");
        } else {
            parms.put("type", "1");
        }
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.PUSH_DETENTION_LIST, parms, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result != null) {
                log("拘留记录", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Clearing happens only after a reply arrives, so a failed refresh keeps the
                    // old rows on screen.
                    if (isRefresh) {
                        beans.clear();
                    }
                    JSONObject object2 = object.optJSONObject("data");
                    if (object2 != null) {
                        List<PushDetentionBean> list = new Gson().fromJson(object2.optString("rows"), new TypeToken<List<PushDetentionBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // A page of 20 rows sets isMore true and allows another load; e.g. 13
                            // rows sets it false and ends paging.
                            isMore = list.size() == 20;
                            beans.addAll(list);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (page > 1) {
                // Undoes the increment from onLoadMore so the next attempt asks for the same page;
                // e.g. a failed page 3 leaves page at 2, and the next load-more asks for 3 again.
                page -= 1;
            }
            // Closes the refresh or load-more indicator on every outcome, including failed and
            // unparsable replies.
            util.finish(isRefresh, true);
        });
    }

    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 291) {
            // Any saved add or delete restarts from page 1 and replaces the list.
            page = 1;
            isRefresh = true;
            getList();
        }
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }
}
