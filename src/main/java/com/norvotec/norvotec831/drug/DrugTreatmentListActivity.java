/*
 * Lists the logged-in user's drug treatment records on top of BaseListActivity, which drives the
 * request through the overridden hooks. getDataList sends the stored id and token to the treatment
 * endpoint via getDataListFromRows. initRows turns the returned rows string into TreatmentBean
 * objects appended to arrayList, and the adapter displays that list. itemClick passes the chosen
 * bean to DrugTreatmentActivity, while clearList and isEmpty let the base class reset and test the
 * same list.
 */
package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.TreatmentAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.TreatmentBean;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//药物治疗列表
public class DrugTreatmentListActivity extends BaseListActivity {
    /**
     * Shared by the adapter, initRows and itemClick; it is emptied only through clearList.
     */
    private final ArrayList<TreatmentBean> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("药物治疗列表");
    }

    @Override
    protected void clearList() {
        arrayList.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter receives this same list instance, so rows appended by initRows become
        // visible without building a new adapter.
        return new TreatmentAdapter(arrayList);
    }

    @Override
    protected void getDataList(boolean showProgress) {
        Map<String, String> params = new HashMap<>();
        // Unlike the sign list, the id always comes from the logged-in user; this screen takes no
        // person extra.
        params.put("id", SPUtil.getId());
        params.put("key", SPUtil.getToken());
        getDataListFromRows(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_TREATMENT, params, 0, showProgress);
    }

    @Override
    protected void itemClick(int position) {
        Intent intent = new Intent(this, DrugTreatmentActivity.class);
        // Looks up by position in the current list, so the list must still match what the adapter
        // displayed when the click happened.
        intent.putExtra("treatmentBean", arrayList.get(position));
        startActivity(intent);
    }

    @Override
    protected boolean isEmpty() {
        return arrayList.isEmpty();
    }

    @Override
    protected void initRows(String rows) {
        // initRows only appends and never clears. Any exception, including a rows string that is
        // not a JSON array, stops parsing and keeps the rows added so far.
        try {
            JSONArray rowArray = new JSONArray(rows);
            if (rowArray.length() > 0) {
                JSONObject object;
                for (int i = 0; i < rowArray.length(); i++) {
                    TreatmentBean treatmentBean = new TreatmentBean();
                    object = (JSONObject) rowArray.get(i);
                    // setId stores the row's index as text, so the third row gets "2"; the
                    // server's own id goes into treatmentId on the next line.
                    treatmentBean.setId(i + "");
                    // Every plain field is read through StringUtil.getJsonStr with "" as the
                    // fallback argument.
                    treatmentBean.setTreatmentId(StringUtil.getJsonStr(object, "id", ""));
                    treatmentBean.setRemark(StringUtil.getJsonStr(object, "remark", ""));
                    treatmentBean.setMedicine(StringUtil.getJsonStr(object, "medicine", ""));
                    treatmentBean.setDoctor(StringUtil.getJsonStr(object, "doctor", ""));
                    treatmentBean.setFirstDate(StringUtil.getJsonStr(object, "firstDate", ""));
                    treatmentBean.setNowDate(StringUtil.getJsonStr(object, "nowDate", ""));
                    treatmentBean.setTimes(StringUtil.getJsonStr(object, "times", ""));
                    treatmentBean.setAmount(StringUtil.getJsonStr(object, "amount", ""));
                    treatmentBean.setAddr(StringUtil.getJsonStr(object, "addr", ""));
                    treatmentBean.setUnit(StringUtil.getJsonStr(object, "unit", ""));
                    treatmentBean.setTableDate(StringUtil.getJsonStr(object, "tableDate", ""));

                    // optJSONObject is checked first because getJSONObject throws when drugInfo is
                    // missing or not an object. In that case the drug name is simply left unset.
                    if (object.optJSONObject("drugInfo") != null) {
                        JSONObject obj = object.getJSONObject("drugInfo");
                        treatmentBean.setFkDrugInfoName(StringUtil.getJsonStr(obj, "name", ""));
                    }
                    // Same guard for authManager; without it, the recorder name stays unset
                    // instead of aborting the rest of the parse.
                    if (object.optJSONObject("authManager") != null) {
                        JSONObject obj = object.getJSONObject("authManager");
                        treatmentBean.setFkAuthManagerName(StringUtil.getJsonStr(obj, "name", ""));
                    }
                    arrayList.add(treatmentBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean autoReconnect) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody result) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }
}
