/*
 * Lists the current user's address-change requests by overriding the hooks of BaseListActivity.
 * getDataList posts the stored id and token to the change-list URL, and initRows parses the
 * returned rows with Gson into ChangeBean objects appended to list, the list handed to
 * ChangeAdapter. The right-hand option opens DrugChangeActivity with request code 0, and a
 * RESULT_OK return reloads the list. Tapping a row opens DrugChangeDesActivity with that row's
 * bean.
 */
package com.norvotec.norvotec831.drug;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.ChangeAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.ChangeBean;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugChangeListActivity extends BaseListActivity {

    /**
     * Rows shown on screen: getAdapter passes this list to ChangeAdapter, clearList empties it and
     * initRows appends to it.
     */
    private List<ChangeBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("地址变更");
        // Request code 0 is the one onActivityResult checks before reloading.
        setRightOption("变更", (itemView) -> startActivityForResult(new Intent(this, DrugChangeActivity.class), 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                // Reloads only after DrugChangeActivity reports a successful submission, passing
                // false for isFixPage.
                getDataList(false);
            }

        }
    }


    @Override
    protected void clearList() {
        list.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ChangeAdapter(list);
    }

    @Override
    protected void getDataList(boolean isFixPage) {
        Map<String, String> map = new HashMap<>();
        // The request carries the stored user id and login token; the 0 and isFixPage below go to
        // the base helper unchanged.
        map.put("id", SPUtil.getId());
        map.put("key", SPUtil.getToken());
        getDataListFromRows(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_CHANGE, map, 0, isFixPage);
    }

    @Override
    protected void itemClick(int position) {
        Intent intent = new Intent(this, DrugChangeDesActivity.class);
        // The bean travels as a Serializable extra under changeBean, the key DrugChangeDesActivity
        // reads.
        intent.putExtra("changeBean", list.get(position));
        startActivity(intent);
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    protected void initRows(String data) {
        Gson g = new Gson();
        // The local list shadows the field, and a null or empty parse result adds nothing.
        ArrayList<ChangeBean> list = g.fromJson(data, new TypeToken<ArrayList<ChangeBean>>() {
        }.getType());
        if (list != null && !list.isEmpty()) {

            this.list.addAll(list);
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
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public int getEventDispatchOrder() {
        // Returns 0 as the dispatch order, and the connection callbacks here are left empty.
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
