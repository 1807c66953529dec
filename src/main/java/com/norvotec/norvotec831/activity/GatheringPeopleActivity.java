/*
 * Shows a paged list of gathering records using the loading flow of BaseListActivity. getDataList
 * posts the token as key, together with the base class's page and rows values, to the PEOPLE
 * endpoint through postDataListFromRows. initRows turns each returned JSON rows string into
 * GatheringBean objects and appends them to the list field. clearList empties that list, and
 * getAdapter builds a GatheringListAdapter from it.
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.GatheringListAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.GatheringBean;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatheringPeopleActivity extends BaseListActivity {

    /**
     * Holds the rows loaded so far; initRows appends to it and clearList empties it.
     */
    private List<GatheringBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("人员聚集");
    }

    @Override
    protected void clearList() {
        list.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new GatheringListAdapter(list);
    }

    @Override
    protected void getDataList(boolean changeRows) {
        Map<String, String> param = new HashMap<>();
        param.put("key", SPUtil.getToken());
        param.put("page", page + "");
        param.put("rows", rows + "");
        // The URL, parameters, the constant 1 and changeRows are passed unchanged to the base
        // helper.
        postDataListFromRows(LoginHelper.getHostUrl() + URLUtil.PEOPLE, param, 1, changeRows);
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    protected void initRows(String userdata) {
        //解析数据
        Gson parser = new Gson();
        // Parses a JSON array. A null or empty result appends nothing, so rows already in the list
        // stay as they were.
        List<GatheringBean> datas = parser.fromJson(userdata, new TypeToken<List<GatheringBean>>() {}.getType());
        if (datas != null && datas.size() > 0) {
            list.addAll(datas);
        }
    }

    /**
     * Row taps do nothing on this screen.
     */
    @Override
    protected void itemClick(int position) {

    }


    /**
     * CIM callbacks with empty bodies; this list does not react to push or connection events.
     */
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
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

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
}
