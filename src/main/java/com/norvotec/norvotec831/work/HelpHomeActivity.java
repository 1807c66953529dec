/*
 * Shows a paged list of help entries of one selectable type, fetched over HTTPS 20 rows at a time
 * into helpList, which backs the HelpListAdapter inside the RefreshLayout. Pull-to-refresh,
 * load-more, the type picker and EventBus events all set page and then call getData. Its callback
 * clears helpList on page 1, appends the new rows and tells the layout whether the list is empty.
 * A request counter drops replies that arrive after a newer request was sent. Tapping a row posts
 * the entry as a sticky EventBus event and opens its detail screen with the entry's fields as
 * extras.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.HelpInfoActivity;
import com.norvotec.norvotec831.activity.MyHelpActivity;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.HelpListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.EmployRecomEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.MarqueeTextView;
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
 * 帮扶
 */

public class HelpHomeActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    protected RelativeLayout titleState;
    protected MarqueeTextView titleTitle;
    protected TextView titleTextadd;
    protected RefreshLayout refreshLayout;
    protected TextView bt_type;
    private List<EmployRecomEntity> helpList = new ArrayList<>();
    /**
     * 1-based page number sent to the server. Refresh, a type change and incoming events reset it
     * to 1; load-more raises it.
     */
    private int page = 1;
    /**
     * Gate for load-more. It is cleared when a load-more starts and set again only when a reply
     * brings a full page of 20 rows, so an empty or short page stops further paging.
     */
    private boolean isMore = true;
    /**
     * Type code sent as "type": the picked index in states plus one, so the first entry sends 1
     * and the fifth sends 5.
     */
    private int typeFrom = 1;
    /**
     * Counts getData calls. Each reply compares its own number with this field to tell whether a
     * newer request was sent after it.
     */
    private int requestSeq;
    private String[] states = {"最低生活保障", "特困人员供养", "教育救助", "心里咨询", "就业推荐"};
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_help);

        initView();

        getData(false);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        titleState = (RelativeLayout) findViewById(R.id.title_state);
        titleTitle = (MarqueeTextView) findViewById(R.id.title_title);
        titleTextadd = (TextView) findViewById(R.id.title_textadd);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        bt_type = (TextView) findViewById(R.id.bt_type);
        titleTitle.setText("帮扶");
        titleTextadd.setText("我的申请　");
        titleTextadd.setVisibility(View.VISIBLE);
        // The adapter holds helpList itself, so getData changes that list in place and then
        // notifies through the layout.
        refreshLayout.setAdapter(new HelpListAdapter(helpList));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getData(false);
        });

        titleTextadd.setOnClickListener(v -> {
            Intent intent = new Intent(HelpHomeActivity.this, MyHelpActivity.class);
            startActivity(intent);
        });

        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getData(false);
            }
        });

        refreshLayout.setOnItemClickListener(this);

        // The label starts on the first type, matching the initial typeFrom of 1.
        bt_type.setText(states[0]);
        bt_type.setOnClickListener(view -> {
            AlertDialog dialog = new AlertDialog.Builder(HelpHomeActivity.this).setItems(states, (dialogInterface, which) -> {
                bt_type.setText(states[which]);
                typeFrom = which + 1;
                page = 1;
                // A type change is the only path that asks for the progress dialog.
                getData(true);
            }).create();
            dialog.show();
        });
    }

    private void getData(boolean hasDialog) {
        if (hasDialog) {
            // Kept in a field so the reply callback can cancel it; a later call with true replaces
            // it.
            this.progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }


        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("type", typeFrom + "");
        map.put("key", SPUtil.getToken());
        // Example: a load-more sends request 3, then the user picks a new type and request 4 goes
        // out. When reply 3 arrives, 3 != 4, so its rows are not added to the new type's list.
        final int seq = ++requestSeq;
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.HELP_LIST, map, response -> {
            Log.e("帮扶", "getData: " + response);
            // A null reply shows the failure toast even when it is stale, while a stale non-null
            // reply is ignored. The dialog and the refresh indicator below are handled for every
            // reply.
            if (seq == requestSeq && response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Page 1 clears the list before the code is checked, so a page-1 reply with a
                    // code other than "0000" leaves the list empty.
                    if (page == 1) helpList.clear();
                    if (object.optString("code").equals("0000")) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            List<EmployRecomEntity> list = new Gson().fromJson(data.optString("rows")
                                    , new TypeToken<List<EmployRecomEntity>>() {
                                    }.getType());

                            if (list != null && list.size() > 0) {
                                // Matches rows=20: 20 rows returned means another page may exist,
                                // while 13 rows means this was the last.
                                isMore = list.size() == 20;
                                helpList.addAll(list);
                            }
                        }
                    }
                    // Runs for any reply that parsed as JSON, passing whether the list is now
                    // empty.
                    refreshLayout.notifyDataSetChanged(helpList.isEmpty());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (response == null) {
                showToast("数据获取失败");
            }

            if (hasDialog) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }

            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        });
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * The connection and message callbacks declared by BaseActivity do nothing here; this screen
     * gets its data only through HTTP requests.
     */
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

    @Override
    public void onClick(int position) {
        EmployRecomEntity entity = helpList.get(position);
        if (entity != null) {
            // Removing and then posting as sticky leaves this entry as the stored
            // EmployRecomEntity for later subscribers. Because this activity is registered for
            // that type, the post also reaches onEvent here and reloads page 1.
            EventBus.getDefault().removeStickyEvent(entity);
            EventBus.getDefault().postSticky(entity);

            Intent intent = new Intent(HelpHomeActivity.this, HelpInfoActivity.class)
                    .putExtra("info", entity.getContent())
                    .putExtra("id", entity.getId())
                    .putExtra("apply", entity.getApply())
                    .putExtra("title", entity.getTitle())
                    .putExtra("unit", "")
                    .putExtra("time", entity.getCreateTime())
                    .putExtra("type", entity.getType());
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmployRecomEntity entity) {
        // Any non-null EmployRecomEntity posted on the bus, including the one from onClick,
        // restarts the current type from page 1 without a dialog.
        if (entity != null) {
            page = 1;
            getData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
