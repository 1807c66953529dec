/*
 * Lists review tasks fetched from the server 20 rows at a time, and opens the task form for a row
 * when it is tapped. search() posts page, rows and the stored user id. Its callback clears the
 * shared list when page is 1, appends the parsed rows and refreshes the RefreshLayout.
 * Pull-to-refresh, load-more and EventBus DrugFuChaEntity events each set the page and isMore
 * fields before calling search(). The activity registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.FuChaListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.DrugFuChaEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涉毒复查首页
 */
public class DrugFuChaActivity extends BaseActivity {

    private RefreshLayout listView;
    private TextView titleTextadd;
    /**
     * One-based page number. Page 1 replaces the list contents; any higher page appends to them.
     */
    private int page = 1;
    /**
     * Guards load-more. It is cleared before each load-more request and set again only by a
     * response that returns rows.
     */
    private boolean isMore = true;
    /**
     * The adapter holds this same instance, so rows are changed in place and never by assigning a
     * new list.
     */
    private List<DrugFuChaEntity> list = new ArrayList<>();
    /**
     * Created only by the first search(true); later searches reuse this reference and cancel it
     * again.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_list);
        setTitle("涉毒举报复查");
        initView();
        // Only this first load passes true and shows the progress dialog.
        search(true);
        // Keeps onGetMessage receiving events until onDestroy unregisters the activity.
        EventBus.getDefault().register(this);

    }

    private void initView() {
        listView = findViewById(R.id.drug_user_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new FuChaListAdapter(list));
        listView.setOnRefreshListener(() -> {
            page = 1;
            search(false);
        });
        listView.setOnItemClickListener(position -> startActivity(new Intent(DrugFuChaActivity.this, AddDrugFCActivity.class)
                .putExtra("id", list.get(position).getId())));
        listView.setOnLoadMoreListener(() -> {
            // Clearing isMore before the request stops repeated scroll callbacks from sending
            // duplicate requests. For example, after a full first page, one scroll sets page to 2
            // and isMore to false until the response arrives.
            if (isMore) {
                isMore = false;
                page++;
                listView.setLoading(true);
                search(false);
            }
        });
        titleTextadd = (TextView) findViewById(R.id.title_textadd);
        titleTextadd.setVisibility(View.VISIBLE);
        titleTextadd.setText("已完成");
        titleTextadd.setOnClickListener(view -> {
            startActivity(new Intent(DrugFuChaActivity.this, DrugFCFinishActivity.class));
        });

    }

    private void search(boolean isFirst) {
        HttpParams params = new HttpParams();
        params.put("page", "" + page, new boolean[0]);
        params.put("rows", "20", new boolean[0]);
        // The user id is read through SPUtil and sent with every page request.
        params.put("id", SPUtil.getId(), new boolean[0]);
        if (isFirst) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        HttpsUtil.postNew(LoginHelper.getHostUrl() + URLUtil.SHEDU_fucha, params, data -> {
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.optString("code");
                    // The list is cleared here in the callback, so old rows stay visible until the
                    // response arrives. Because this runs before the code check, a failed page-1
                    // response leaves the list empty.
                    if (page == 1) {
                        list.clear();
                    }
                    // Rows are parsed only when the code is "0000"; any other code shows the
                    // failure toast.
                    if (code.equals("0000")) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        if (data1 != null) {
                            JSONArray jsonArray = data1.optJSONArray("rows");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // A page shorter than 20 rows is treated as the last one. For
                                // example, 20 rows keeps isMore true, while 13 rows sets it false.
                                // If the array is missing or empty, isMore keeps its previous
                                // value.
                                isMore = jsonArray.length() >= 20;
                                Gson gson = new Gson();
                                // Gson maps each JSON row onto a DrugFuChaEntity, using the type
                                // token so the generic list type is kept.
                                List<DrugFuChaEntity> serverList = gson.fromJson(jsonArray.toString(), new TypeToken<List<DrugFuChaEntity>>() {
                                }.getType());
                                list.addAll(serverList);
                            }
                        }
                    } else {
                        showToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a JSONException, so the view always redraws and is told
                    // whether the list ended up empty.
                    listView.notifyDataSetChanged(list.isEmpty());
                }
            } else {
                showToast("获取数据失败");
            }
            // The dialog and the refresh spinner are stopped after every response, including a
            // null one.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            if (listView.isRefreshing()) {
                listView.setRefreshing(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DrugFuChaEntity message) {
        if (message != null) {
            page = 1;
            search(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

}
