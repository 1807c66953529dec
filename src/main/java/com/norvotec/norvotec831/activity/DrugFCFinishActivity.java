/*
 * Shows the paged list of finished rechecks for the current account, 20 rows per request, with
 * pull-to-refresh, load-more and tap-to-open detail. search posts page, rows and account id. Its
 * callback clears the shared list when page is 1, appends the parsed rows and tells RefreshLayout
 * whether the list is empty. The refresh, load-more and event paths share page and isMore, and all
 * of them end in search.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.FuChaFinishListAdapter;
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
 * 描述: 涉毒人员复查完成
 */
public class DrugFCFinishActivity extends BaseActivity {

    /**
     * Also holds the refresh and load-more state, and the search callback turns its refresh
     * spinner off.
     */
    private RefreshLayout listView;

    /**
     * 1-based page index sent to the server. Refresh and the event handler reset it to 1, and
     * load-more raises it.
     */
    private int page = 1;

    //是否还有数据
    private boolean isMore = true;

    private ProgressDialog progressDialog;

    /**
     * 接收数据
     */
    private List<DrugFuChaEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_list);
        setTitle("涉毒复查已完成");
        initView();
        // The first load shows a blocking progress dialog. Refresh, load-more and event reloads
        // pass false and rely on the list's own indicators.
        search(true);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        listView = findViewById(R.id.drug_user_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new FuChaFinishListAdapter(list));
        // Refresh resets only page. isMore keeps its value until a reply carries rows.
        listView.setOnRefreshListener(() -> {
            page = 1;
            search(false);
        });
        listView.setOnItemClickListener(position -> {
            Intent intent = new Intent(DrugFCFinishActivity.this, DrugFCFinishDecActivity.class);
            // Passes the tapped entity as the "bean" extra. Positions match the list order because
            // only the search callback fills the list.
            intent.putExtra("bean", list.get(position));
            startActivity(intent);
        });
        listView.setOnLoadMoreListener(() -> {
            // isMore is cleared before the request, so repeated scroll events cannot fire a second
            // request for the next page. Example: 45 records come back as 20, 20 and 5 rows, so
            // isMore goes true, true, false and loading stops after page 3. With exactly 40
            // records the third page is empty and isMore stays false.
            if (isMore) {
                isMore = false;
                page++;
                listView.setLoading(true);
                search(false);
            }
        });

    }

    private void search(boolean isShow) {
        HttpParams param = new HttpParams();
        param.put("page", page + "", new boolean[0]);
        param.put("rows", "20", new boolean[0]);
        param.put("id", SPUtil.getId(), new boolean[0]);
        if (isShow) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(DrugFCFinishActivity.this);
        }
        HttpsUtil.postNew(LoginHelper.getHostUrl() + URLUtil.SHEDU_fucha_FINISH, param, result -> {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    // The list is cleared before the code check, so a failed first-page reply also
                    // empties it.
                    if (page == 1) {
                        list.clear();
                    }
                    if (code.equals("0000")) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj != null) {
                            JSONArray rows = dataObj.optJSONArray("rows");
                            if (rows != null && rows.length() > 0) {
                                // A full page of 20 keeps load-more enabled. An empty rows array
                                // leaves isMore as it was.
                                isMore = rows.length() >= 20;
                                List<DrugFuChaEntity> lists = new Gson().fromJson(rows.toString(), new TypeToken<List<DrugFuChaEntity>>() {
                                }.getType());
                                list.addAll(lists);
                            }
                        }
                    } else {
                        showToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a JSON error, so the list and its empty state always reflect
                    // the current contents.
                    listView.notifyDataSetChanged(list.isEmpty());
                }
            } else {
                showToast("获取数据失败");
            }
            // Cancels the dialog created by the first load. Later calls find the same dialog
            // already cancelled.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            if (listView.isRefreshing()) {
                listView.setRefreshing(false);
            }
        });
    }

    /**
     * Runs on the main thread whenever a DrugFuChaEntity is posted on EventBus while the screen is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DrugFuChaEntity entity) {
        if (entity != null) {
            // Reloads from page 1 so the reply clears the list before the new rows are added.
            page = 1;
            search(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The CIM connection, network and message callbacks inherited through BaseActivity are empty,
     * so this list ignores them. getEventDispatchOrder returns 0.
     */
    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isOnline) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo network) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

}
