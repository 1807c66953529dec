/*
 * Lists terminal rehabilitation statistics for the stored area by filling in the hooks of
 * BaseListActivity. getDataList sends the request for the current page, and initRows parses each
 * page into the shared list. clearList and isEmpty expose that list, and getAdapter wraps it.
 * Tapping a row opens DrugRehabilitationTerminalDesActivity with that row's RTStatistical.
 */
package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.RehabilitationTerminalAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.RTStatistical;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugRehabilitationTerminalListActivity extends BaseListActivity {
    /**
     * Single list shared by the adapter, the parse step and the click handler; the adapter gets
     * this same instance, so the list is cleared and filled in place, never replaced.
     */
    private List<RTStatistical> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("终端康复统计");
    }

    @Override
    protected void clearList() {
        list.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new RehabilitationTerminalAdapter(list);
    }

    @Override
    protected void getDataList(boolean isRefresh) {
        // Values are typed as Object because page and rows are sent as numbers.
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", SPUtil.getAreaId());
        map.put("page", page);
        map.put("rows", rows);
        // isRefresh is handed on unchanged to the inherited post helper.
        postDataListFromRows(LoginHelper.getHostUrl() + URLUtil.DANCE_TIME_LIST, map, 1, isRefresh);
    }

    @Override
    protected void itemClick(int position) {
        // The whole bean travels as the "bean" extra, which the detail screen reads back.
        startActivity(new Intent(this, DrugRehabilitationTerminalDesActivity.class).putExtra("bean", list.get(position)));
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }


    /**
     * 解析rows的json字符串并加入列表
     *
     * @param rows rows的json字符串
     */
    @Override
    protected void initRows(String rows) {
        List<RTStatistical> rs = new Gson().fromJson(rows, new TypeToken<List<RTStatistical>>() {
        }.getType());
        // A null or empty page leaves both the list and isMore unchanged.
        if (rs != null && rs.size() > 0) {
            // More pages are assumed only when a full page came back; with rows at 20, receiving
            // 20 keeps paging and receiving 19 stops it.
            isMore = (rs.size() == this.rows);
            list.addAll(rs);
        }
    }

    /**
     * Returns 0, and the connection and message callbacks below are left empty.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onConnectFinished(boolean z) {
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onMessageReceived(Message message) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }

    @Override
    public void onReplyReceived(ReplyBody body) {
    }

    @Override
    public void onSendFinished(SentBody body) {
    }

}
