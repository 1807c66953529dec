/*
 * Lists the address-change records of the person passed in the "personBean" Parcelable extra, by
 * overriding the hooks of BaseListActivity. getDataList posts the person's id and the token to the
 * change endpoint through getDataListFromRows. initRows parses the returned rows with Gson and
 * appends them to list, the same instance that getAdapter wraps in ChangeAdapter and that
 * clearList empties. Tapping a row opens DrugChangeDesActivity with that change record and the
 * person.
 */
package com.norvotec.norvotec831.work;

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
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.drug.DrugChangeDesActivity;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkChangeListActivity extends BaseListActivity {
    /**
     * The adapter holds this same instance, so it must be cleared and filled in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<ChangeBean> list = new ArrayList<>();
    private PersonBean personBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("地址变更");
        personBean = getIntent().getParcelableExtra("personBean");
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
    protected void getDataList(boolean isLimit) {
        // Without a person no request is made and the list stays empty.
        if (personBean == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("id", personBean.getId());
        map.put("key", SPUtil.getToken());
        getDataListFromRows(LoginHelper.getHostUrl()+URLUtil.DOWNLOAD_CHANGE, map, 0, isLimit);
    }

    @Override
    protected void itemClick(int position) {
        Intent intent = new Intent(context, DrugChangeDesActivity.class);
        // position indexes the current contents of list, so it must match what the adapter is
        // showing.
        intent.putExtra("changeBean", list.get(position));
        intent.putExtra("personBean", personBean);
        startActivity(intent);
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    protected void initRows(String rows) {
        // Gson gives null for an empty or "null" rows string; a null or empty result leaves list
        // unchanged, and any other result is appended to what is already there.
        List<ChangeBean> myList = new Gson().fromJson(rows, new TypeToken<ArrayList<ChangeBean>>(){}.getType());
        if (myList != null && !myList.isEmpty()) {
            list.addAll(myList);
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {}

    @Override
    public void onSendFinished(SentBody sentBody) {}

    @Override
    public void onReplyReceived(ReplyBody replyBody) {}

    @Override
    public void onConnectFailed() {}

    @Override
    public void onConnectionClosed() {}

    @Override
    public void onConnectFinished(boolean isConnected) {}

    @Override
    public void onNetworkChanged(NetworkInfo info) {}
}
