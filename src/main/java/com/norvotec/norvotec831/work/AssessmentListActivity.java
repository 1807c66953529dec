/*
 * Shows a paged list of forensics upload records fetched from the server, 20 rows per page, with
 * pull-to-refresh, load-more and a title button for adding a record. Refresh, load-more and a
 * RESULT_OK return from WorkForensicsActivity all set the shared fields page and isRefresh and
 * then call getList. The response handler reads those fields to decide whether to clear the list
 * first and whether to step page back after a failed load-more. The connection callbacks inherited
 * from BaseActivity do nothing here.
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
import com.norvotec.norvotec831.adapter.AssessmentAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AssessmentBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.RefreshUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentListActivity extends BaseActivity {

    private RefreshUtil util;
    private AssessmentAdapter adapter;
    /**
     * One-based page number sent to the server: load-more raises it, refresh resets it to 1, and a
     * failed load-more steps it back.
     */
    private int page = 1;
    private int type;
    /**
     * isRefresh tells the response handler to clear beans before adding rows; isMore becomes true
     * only when the last non-empty page held exactly 20 rows.
     */
    private boolean isRefresh = false, isMore = false;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<AssessmentBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Defaults to 0 when the extra is absent; it is only forwarded to WorkForensicsActivity
        // when adding a record.
        type = getIntent().getIntExtra("type", 0);
        initView();
        // First load runs with page 1 and isRefresh false, so rows are appended to the still-empty
        // list.
        getList();
    }

    private void initView() {
        setTitle("取证上传记录");

        TextView title_textadd = findViewById(R.id.title_textadd);
        title_textadd.setText("添加");
        title_textadd.setVisibility(View.VISIBLE);
        title_textadd.setOnClickListener(v -> {
            Intent intent = new Intent(context, WorkForensicsActivity.class);
            intent.putExtra("type", type);
            // Adding and opening an item share request code 291, so onActivityResult reloads after
            // either one.
            startActivityForResult(intent, 291);
        });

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
                // isMore starts false, so load-more does nothing until a full 20-row page has
                // arrived; otherwise the footer is closed without a request.
                if (isMore) {
                    page++;
                    isRefresh = false;
                    getList();
                } else {
                    util.finish(false, false);
                }
            }
        });

        adapter = new AssessmentAdapter(beans);
        ListView listView = findViewById(R.id.listView);
        listView.setDividerHeight(2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, WorkForensicsActivity.class);
            intent.putExtra("data", beans.get(position));
            startActivityForResult(intent, 291);
        });
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        // The page size of 20 must match the size check that sets isMore.
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("key", SPUtil.getToken());
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.FORENSICS_LIST, params, rp -> {
            boolean ok = false;
            if (rp != null) {
                log("取证目录", rp);
                try {
                    JSONObject object = new JSONObject(rp);
                    // The list is cleared as soon as the JSON parses, before the code is checked,
                    // so a refresh answered with a non-"0000" code leaves the list empty.
                    if (isRefresh) {
                        beans.clear();
                    }
                    if (object.optString("code").equals("0000")) {
                        ok = true;
                        JSONObject dataObj = object.optJSONObject("data");
                        if (dataObj != null) {
                            Gson gson = new Gson();
                            List<AssessmentBean> beanList = gson.fromJson(dataObj.optString("rows"),
                                    new TypeToken<List<AssessmentBean>>() {
                                    }.getType());
                            // An empty or missing rows array leaves isMore as it was, so after an
                            // earlier full page the next load-more asks for the following page
                            // again.
                            if (beanList != null && beanList.size() > 0) {
                                isMore = beanList.size() == 20;
                                beans.addAll(beanList);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // ok stays false on a null reply, a JSON error or a non-"0000" code; a failed
            // load-more then undoes its increment, e.g. page 3 fails, page returns to 2, and the
            // next load-more asks for 3 again.
            if (!ok && !isRefresh && page > 1) {
                page--;
            }
            // Reached on every outcome, so the refresh or load-more indicator always stops.
            util.finish(isRefresh, true);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the child reports RESULT_OK for request 291.
        if (resultCode == RESULT_OK) {
            if (requestCode == 291) {
                page = 1;
                isRefresh = true;
                getList();
            }
        }
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        // This activity does not take part in ordering the dispatch of connection events.
        return 0;
    }
}
