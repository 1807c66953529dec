/*
 * Lists drug-regulatory records from the server page by page, 20 rows per request, with
 * pull-to-refresh, load-more and an "add" option. page, isMore and the shared beans list tie the
 * handlers together: refresh, and a successful return from DrugRegulatoryActivity, reset page to
 * 1, load-more advances it, and getData clears the list on page 1 before appending. Tapping a row
 * opens DrugRegulatoryDesActivity with that bean.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.DrugRegulatoryListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.DrugRegulatoryBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:
 * 禁毒监管列表
 */
public class DrugRegulatoryListActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private ProgressDialog progressDialog;

    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private List<DrugRegulatoryBean> beans = new ArrayList<>();
    private int page = 1;
    /**
     * isMore is cleared while a load-more is pending, so repeated load-more events cannot advance
     * page twice; getData sets it again from the size of the returned page.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        initView();
        getData(true);
    }

    private void initView() {
        setTitle("禁毒监管");
        // Request code 12345 is matched in onActivityResult to reload from page 1.
        setRightOption("添加", v -> startActivityForResult(new Intent(context, DrugRegulatoryActivity.class), 12345));

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setAdapter(new DrugRegulatoryListAdapter(beans));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getData(false);
        });
        refreshLayout.setOnItemClickListener(position -> {
            Intent intent = new Intent(context, DrugRegulatoryDesActivity.class);
            intent.putExtra("data", beans.get(position));
            startActivity(intent);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                page++;
                // If the request fails or returns a code other than "0000", isMore stays false and
                // load-more stays off until a later successful load sets it.
                isMore = false;
                refreshLayout.setLoading(true);
                getData(false);
            }
        });
    }

    private void getData(boolean isShow) {
        // The progress dialog is shown only for the first load; refresh and paging use the
        // layout's own indicators.
        if (isShow) progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("page", page + "");
        params.put("rows", "20");
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DRUD_REGULATORY_LIST, params, json -> {
            log("禁毒监管列表", json);
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    if (code.equals("0000")) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        // The list is cleared only after a "0000" reply, so a failed refresh keeps
                        // the old rows.
                        if (page == 1) {
                            beans.clear();
                        }
                        if (object != null) {
                            String data = object.optString("rows");
                            // This local list shadows the field, so the field has to be reached as
                            // this.beans.
                            List<DrugRegulatoryBean> beans = new Gson().fromJson(data, new TypeToken<List<DrugRegulatoryBean>>() {}.getType());
                            if (beans != null) {
                                // A full page may mean more rows remain: 20 rows sets isMore true
                                // and 7 sets it false. An exact multiple of 20 costs one extra
                                // request that returns an empty page.
                                isMore = beans.size() >= 20;
                                this.beans.addAll(beans);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs after success or a parse error and tells the layout whether the
                    // list is empty.
                    refreshLayout.notifyDataSetChanged(beans.isEmpty());
                }
            }
            // The dialog and the refresh spinner are closed even when json is null, which skips
            // the list update.
            if (isShow && progressDialog != null) progressDialog.cancel();
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen triggers the reload.
        if (requestCode == 12345 && resultCode == RESULT_OK) {
            page = 1;
            getData(false);
        }
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
