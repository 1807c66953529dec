/*
 * Shows a paged list of risk entries fetched 20 rows at a time, with pull-to-refresh and load-more
 * through RefreshUtil. riskBens is shared with RiskAdapter; getDataList either replaces it
 * (refresh) or appends to it (load-more), as chosen by isRefresh and page. A failed load-more
 * rolls page back so the same page is asked for again. Tapping an item sends a status request for
 * it and opens WorkRiskDetailsActivity with that item.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.RiskAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.RiskBen;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.RefreshUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkRiskListActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll
     * before notifyDataSetChanged; assigning a new list would detach the adapter.
     */
    private List<RiskBen> riskBens = new ArrayList<>();
    private RiskAdapter adapter;
    private RefreshUtil util;
    private int page = 1;
    /**
     * isRefresh starts false, so the first load appends to the empty list. isMore stays true until
     * a page returns fewer than 20 rows.
     */
    private boolean isRefresh, isMore = true;
    private ImageView mIvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_list);
        initView();
        getDataList();
    }

    private void initView() {
        setTitle("风险目录");
        findViewById(R.id.demand_list_tab).setVisibility(View.GONE);
        mIvNoData = findViewById(R.id.iv_no_data);
        util = new RefreshUtil(this, R.id.demand_list_refresh_layout);
        util.setOnRefreshLoadMoreListener(new RefreshUtil.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // A refresh always restarts from the first page, and the old rows are cleared when
                // the response arrives.
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore() {
                if (isMore) {
                    isRefresh = false;
                    page++;
                    getDataList();
                } else {
                    // When no more pages are expected, loading ends without a request.
                    util.finish(false, false);
                }
            }
        });
        adapter = new RiskAdapter(riskBens);
        ListView listView = (ListView) findViewById(R.id.demand_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The status request is sent without waiting for its reply, and the details screen
            // opens at once.
            changeStatus(i);
            startActivity(new Intent(context, WorkRiskDetailsActivity.class)
                    .putExtra("data", riskBens.get(i)));
        });
    }

    private void getDataList() {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("page", page + "");
        // This size must match the 20 in the isMore check, or paging would stop early or never
        // stop.
        params.put("rows", "20");
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.DRUD_TIPS, params, ProgressDialogUtil.getProgressDialog3(this), s -> {
            log("风险记录", s);
            // ok becomes true only for code "0000"; a null reply, bad JSON or another code leaves
            // it false and triggers the page rollback below.
            boolean ok = false;
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optString("code").equals("0000")) {
                        ok = true;
                        JSONObject object1 = object.optJSONObject("data");
                        if (object1 != null) {
                            Type type = new RiskListTypeToken(this).getType();
                            // When "rows" is missing, optString gives "", which Gson parses to
                            // null, so the no-data image is shown.
                            List<RiskBen> beans = new Gson().fromJson(object1.optString("rows"), type);
                            if (beans != null) {
                                mIvNoData.setVisibility(View.GONE);
                                if (isRefresh) {
                                    // The list is cleared only after a good response, so a failed
                                    // refresh keeps the old rows on screen.
                                    riskBens.clear();
                                }
                                // For example, 20 rows keep load-more enabled, while 7 rows
                                // disable it; an empty page also disables it, and page stays where
                                // it is.
                                isMore = beans.size() >= 20;
                                riskBens.addAll(beans);
                                adapter.notifyDataSetChanged();
                            } else {
                                mIvNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mIvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mIvNoData.setVisibility(View.VISIBLE);
            }
            // If page 3 fails, page goes back to 2, so the next load-more asks for 3 again; a
            // refresh never needs this because it is already on page 1.
            if (!ok && !isRefresh && page > 1) {
                page--;
            }
            util.finish(isRefresh, true);
        });
    }

    private void changeStatus(int i) {
        Map<String, String> params = new HashMap<>();
        // The tapped item is identified by its id; the null callback means the reply is ignored.
        params.put("drugTipsId", riskBens.get(i).getId() + "");
        params.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DRUD_TIPS_STATUS, params, null);
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onConnectFinished(boolean b) {
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onMessageReceived(Message message) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {
    }

    @Override
    public void onSendFinished(SentBody sentBody) {
    }
}
