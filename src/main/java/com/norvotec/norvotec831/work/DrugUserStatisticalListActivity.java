/*
 * Lists statistics for the sub-areas of an area, fetched from the same endpoint the detail screen
 * uses and shown through DrugUserStatisticalAdapter. getList runs on create, on swipe refresh and
 * after an area is picked through UnitSelectActivity with request code 18. Each successful reply
 * clears and refills one shared list that the adapter reads. Tapping an entry passes its whole
 * bean to DrugUserStatisticalActivity, unless the entry has no users.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.DrugUserStatisticalAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.StatisticalBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugUserStatisticalListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The backing list shared with the adapter. It is cleared and refilled in place, so the
     * adapter keeps reading the same list object.
     */
    private List<StatisticalBean> list = new ArrayList<>();
    private DrugUserStatisticalAdapter adapter;
    private String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        areaId = getIntent().getStringExtra("areaId");
        setContentView(R.layout.activity_drug_statistical_list);
        initView();
        getList();
    }

    private void initView() {

        TextView textAdd = findViewById(R.id.title_textadd);
        textAdd.setText("选择");
        textAdd.setVisibility(View.VISIBLE);
        textAdd.setOnClickListener(v -> {
            // Request code 18 links this picker to onActivityResult below.
            startActivityForResult(new Intent(context, UnitSelectActivity.class), 18);
        });
        adapter = new DrugUserStatisticalAdapter(list);
        ListView listView = findViewById(R.id.listView);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // An entry whose urine count and no-sign count are both 0 is treated as having no
            // users. For example, urine 0 and noSign 0 shows the dialog, while urine 0 and noSign
            // 5 opens the detail screen.
            if (list.get(i).getUrine() == 0 && list.get(i).getNoSign() == 0) {
                new AlertDialog.Builder(context).setMessage("当前地区用户为0")
                        .setPositiveButton("确认", null).create().show();
            } else {
                // The whole bean is passed as the "data" extra, so the detail screen draws it
                // without making a request.
                startActivity(new Intent(context, DrugUserStatisticalActivity.class).putExtra("data", list.get(i)));
            }
        });

    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        // Sent as the raw string here, not parsed to a number.
        params.put("areaId", areaId);
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.DRUG_USER_STATISTICAL, params,
                ProgressDialogUtil.getProgressDialog3(this),
                (result) -> {
                    // A null result is ignored without a message, so the previous list stays on
                    // screen.
                    if (result != null) {
                        try {
                            JSONObject j = new JSONObject(result);
                            // The list is cleared before parsing, so a response without "data"
                            // empties the screen. If getString("remark") below throws, the list
                            // stays cleared and the adapter is notified in the catch block.
                            list.clear();
                            // The title comes from the reply's "remark" and replaces the area name
                            // set in onActivityResult.
                            setTitle(j.getString("remark"));
                            if (j.has("data")) {
                                Gson gson = new Gson();
                                // This local list shadows the field, which is why the field is
                                // reached through this.list below.
                                List<StatisticalBean> list = gson.fromJson(j.optString("data"), new TypeToken<List<StatisticalBean>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    this.list.addAll(list);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                        }
                    }

                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18) {
            if (resultCode == RESULT_OK && data != null) {
                areaId = data.getStringExtra("areaId");
                String areaName = data.getStringExtra("areaName");
                String isNext = data.getStringExtra("isNext");
                // The picker's area name is shown straight away and is replaced by the reply's
                // remark once that reply arrives.
                setTitle(areaName);
                Log.i("ppp", "onActivityResult: " + areaId);
                getList();
            }
        }
    }

    @Override
    public void onRefresh() {
        getList();
        // The refresh spinner is stopped as soon as the request is issued, not when its reply
        // arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
