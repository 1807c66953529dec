/*
 * Lists reviews as WorkBean items by filling in BaseListActivity's hooks. getDataList sends id,
 * key and type to the download URL. initRows turns each returned row into a WorkBean appended to
 * arrayList, and the adapter from getAdapter renders that same list. Tapping a row opens
 * DrugWorkActivity in read-only mode. Users of type "0" get a right-hand option to start a new
 * review, and any WorkBean posted on EventBus triggers a reload without a dialog.
 */
package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.WorkPersonActivity;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.WorkAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.WorkBean;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugWorkListActivity extends BaseListActivity {
    /**
     * One list shared with the adapter: clearList and initRows change it in place, so the adapter
     * sees the new rows without being rebuilt.
     */
    private ArrayList<WorkBean> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("交流列表");
        // Only type "0" gets the option to start a review; other types can only read the list.
        if (SPUtil.getType().equals("0")) {
            setRightOption("交流", v -> {
                Intent intent = new Intent(this, WorkPersonActivity.class);
                intent.putExtra("name", "drug");
                startActivity(intent);
            });
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void clearList() {
        arrayList.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new WorkAdapter(arrayList);
    }

    @Override
    protected void getDataList(boolean showDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("id",SPUtil.getId());
        map.put("key",SPUtil.getToken());
        map.put("type",SPUtil.getType());
        // Rows returned by this request come back through initRows.
        getDataListFromRows(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_WORK, map, 0, showDialog);
    }

    @Override
    protected void itemClick(int position) {
        Intent intent = new Intent(this, DrugWorkActivity.class);
        // Passed under "workBean", the key DrugWorkActivity reads to enter view mode.
        intent.putExtra("workBean",arrayList.get(position));
        startActivity(intent);
    }

    @Override
    protected boolean isEmpty() {
        return arrayList.isEmpty();
    }

    @Override
    protected void initRows(String rows) {
        try {
            JSONArray jsonArray = new JSONArray(rows);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    WorkBean workBean = new WorkBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    workBean.setWorkId(jsonObject.optString("id"));
                    workBean.setFkDrugInfo(jsonObject.optString("fkDrugInfo"));
                    workBean.setFkProfessional(jsonObject.optString("fkProfessional"));
                    workBean.setRemark(jsonObject.optString("remark"));
                    workBean.setCreatTime(jsonObject.optString("creatTime"));
                    workBean.setAttitude(jsonObject.optInt("attitude"));
                    workBean.setLevel(jsonObject.optInt("level"));
                    JSONObject second = jsonObject.optJSONObject("authManager");
                    if (second != null) {
                        workBean.setFkProfessionalName(second.optString("name"));
                    }
                    arrayList.add(workBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any WorkBean event, including the empty one posted after a successful upload, reloads the
     * list on the main thread without a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WorkBean workBean) {
        getDataList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the bus keeps no reference to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Push-connection callbacks with empty bodies; this list ignores those events.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
