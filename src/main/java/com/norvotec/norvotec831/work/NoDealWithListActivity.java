/*
 * Shows a paged list of PersonBean records, 10 per page, in a ListView fed by PersonAdapter, with
 * pull-to-refresh and load-more driven through RefreshUtil. The listener sets page and isRefresh
 * before calling getList, and the reply callback reads both. The callback clears beans on a
 * refresh, appends the returned rows, rolls page back when a load-more fails, and reports
 * completion to RefreshUtil.
 */
package com.norvotec.norvotec831.work;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.PersonAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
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

public class NoDealWithListActivity extends BaseActivity {
    private int page = 1;
    /**
     * True only while the current request came from pull-to-refresh. The first load leaves it
     * false, which has no effect on clearing because beans starts empty.
     */
    private boolean isRefresh = false;
    /**
     * Starts false, so load-more sends nothing until a reply returns a full page of 10 rows.
     */
    private boolean isMore = false;
    private List<PersonBean> beans = new ArrayList<>();
    private PersonAdapter adapter;
    private RefreshUtil util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initView();
        getList();
    }

    private void initView() {
        setTitle("超期未处理人员");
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
                    // With no more pages, the listener reports completion at once instead of
                    // sending a request.
                    util.finish(false, false);
                }
            }
        });
        adapter = new PersonAdapter(NoDealWithListActivity.this, beans);
        ListView listView = (ListView) findViewById(R.id.listView);
        // Sets a left padding of 30 pixels and a divider 2 pixels high, drawn from the line color
        // resource.
        listView.setPadding(30, 0, 0, 0);
        listView.setDivider(getResources().getDrawable(R.color.line));
        listView.setDividerHeight(2);
        listView.setAdapter(adapter);
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "10");
        map.put("key", SPUtil.getToken());
        HttpsUtil.post(this,
                LoginHelper.getHostUrl() + URLUtil.POLICE_PERSON_LIST, map, ProgressDialogUtil.getProgressDialog3(NoDealWithListActivity.this), response -> {
                    boolean ok = false;
                    if (response != null) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A refresh clears the list as soon as the reply parses, before the
                            // code check, so a refresh answered with a code other than "0000" ends
                            // with an empty list.
                            if (isRefresh) beans.clear();
                            if (object.optString("code").equals("0000")) {
                                ok = true;
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    List<PersonBean> list = new Gson().fromJson(data.optString("rows")
                                            , new TypeToken<List<PersonBean>>() {
                                            }.getType());
                                    if (list != null) {
                                        // Example: 10 rows keeps load-more enabled, while 7 rows
                                        // ends paging. A null list leaves isMore as it was.
                                        isMore = list.size() == 10;
                                        beans.addAll(list);
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Rolls back a failed load-more so the next attempt asks for the same page
                    // again: page 3 fails, page returns to 2, and the next load-more requests 3.
                    // Refreshes and the first page are never rolled back.
                    if (!ok && !isRefresh && page > 1) {
                        page--;
                    }
                    // Called for every reply, including null and unparseable ones, with whether
                    // this request was a refresh.
                    util.finish(isRefresh, true);
                });
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
