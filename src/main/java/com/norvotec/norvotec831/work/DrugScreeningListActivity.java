/*
 * Shows a paged list of drug-screening records, fetched 20 rows at a time, with pull-to-refresh
 * and load-more through RefreshUtil. The listener callbacks and getData's response handler share
 * page, isRefresh and isMore. A refresh resets page to 1 and clears the list before adding rows, a
 * load-more moves to the next page and appends, and a failed load-more steps page back. Tapping a
 * row opens DrugScreeningActivity in view mode with that bean. The "添加" button opens it in create
 * mode, and a RESULT_OK return reloads from page 1.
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
import com.norvotec.norvotec831.adapter.DrugScreeningListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.DrugScreeningBean;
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
 * 涉毒排查
 */
public class DrugScreeningListActivity extends BaseActivity {

    /**
     * Backed by beans, so changes to that list show after notifyDataSetChanged.
     */
    private DrugScreeningListAdapter adapter;
    private List<DrugScreeningBean> beans = new ArrayList<>();
    /**
     * The page number starts at 1 and is sent with every request.
     */
    private int page = 1;
    /**
     * Becomes false once a page returns fewer than 20 rows; after that, load-more stops without
     * sending a request.
     */
    private boolean isMore = true;
    /**
     * Tells the response handler whether to clear beans before adding rows and whether a failure
     * should roll page back.
     */
    private boolean isRefresh = false;
    private RefreshUtil util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        initView();
        // The first load runs with isRefresh false, which works because beans starts empty.
        getData();
    }

    private void initView() {
        setTitle("涉毒排查");

        TextView textView = findViewById(R.id.title_textadd);
        textView.setText("添加");
        textView.setVisibility(View.VISIBLE);
        // Request code 12345 is the one onActivityResult checks to trigger a reload.
        textView.setOnClickListener(v -> startActivityForResult(new Intent(context, DrugScreeningActivity.class), 12345));

        util = new RefreshUtil(this, R.id.refreshLayout);

        util.setOnRefreshLoadMoreListener(new RefreshUtil.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if (isMore) {
                    page++;
                    isRefresh = false;
                    getData();
                } else {
                    // With no more pages, the load-more indicator is closed at once instead of
                    // sending a request.
                    util.finish(false, false);
                }
            }
        });
        adapter = new DrugScreeningListAdapter(beans);
        ListView listView = findViewById(R.id.listView);
        listView.setDividerHeight(10);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, DrugScreeningActivity.class);
            // The bean is passed as a Serializable under "data", the key DrugScreeningActivity
            // reads to enter view mode.
            intent.putExtra("data", beans.get(position));
            startActivity(intent);
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("page", page + "");
        // The page size here must match the 20 used in the isMore test below.
        params.put("rows", "20");
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.DRUD_SCREENING_LIST, params, ProgressDialogUtil.getProgressDialog3(this), response -> {
            log("涉毒排查记录", response);
            boolean ok = false;
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code "0000" counts as success; anything else leaves ok false.
                    if (object.optString("code").equals("0000")) {
                        ok = true;
                        JSONObject data = object.optJSONObject("data");
                        if (null != data) {
                            // The records come from data.rows, which is parsed as a JSON array of
                            // DrugScreeningBean.
                            List<DrugScreeningBean> list = new Gson().fromJson(data.optString("rows"), new TypeToken<List<DrugScreeningBean>>() {
                            }.getType());
                            if (null != list) {
                                // The list is cleared only after a successful parse, so a failed
                                // refresh keeps the old rows on screen.
                                if (isRefresh) beans.clear();
                                // For example, 20 rows give isMore true and 7 give false. A last
                                // page of exactly 20 costs one more request, which returns 0 rows
                                // and then sets isMore false.
                                isMore = list.size() >= 20;
                                beans.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Rolls back a failed load-more: if loading page 3 fails, page returns to 2, so the
            // next attempt asks for 3 again. A failed refresh is left alone because page is
            // already 1.
            if (!ok && !isRefresh && page > 1) {
                page--;
            }
            // The refresh or load-more indicator is closed on every response, whether it succeeded
            // or not.
            util.finish(isRefresh, true);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add from DrugScreeningActivity reloads the list from the first page.
        if (requestCode == 12345 && resultCode == RESULT_OK) {
            page = 1;
            isRefresh = true;
            getData();
        }
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectionClosed() {

    }
}
