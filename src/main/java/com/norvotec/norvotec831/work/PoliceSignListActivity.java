/*
 * Shows sign-in records in a refresh layout, loaded from the server 20 at a time with a GET
 * request. initDate is the single loader. onCreate calls it with a progress dialog for page 1,
 * while pull-to-refresh resets page to 1 and load-more advances it, both without a dialog. The
 * callback parses each row by hand into a SignBean, clearing list first when page is 1, then
 * notifies the adapter and closes the dialog and refresh indicator. Tapping an item opens the
 * detail screen with that bean as an extra.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.SignDesActivity;
import com.norvotec.norvotec831.adapter.SignAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.SignBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：签到记录
 */
public class PoliceSignListActivity extends BaseActivity {
    private SignAdapter adapter;
    private RefreshLayout listView;
    private int page = 1;
    /**
     * Starts true so the first load-more is allowed; each response then sets it from whether a
     * full page of 20 arrived.
     */
    private boolean isMore = true;
    /**
     * Kept as a field so the callback can cancel it; created only when initDate is called with
     * isLading true.
     */
    private ProgressDialog progressDialog;


    /**
     * Shared with the adapter, so rows are added and cleared in place.
     */
    private ArrayList<SignBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);

        initView();
        initDate(true);
    }

    /**
     * isLading chooses whether a progress dialog is created; only the call from onCreate passes
     * true.
     */
    private void initDate(boolean isLading) {
        Map<String,String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("key", SPUtil.getToken());

        if (isLading){
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        HttpsUtil.get( LoginHelper.getHostUrl() + URLUtil.POLICE_SIGN_LIST, params, result -> {
            log("记录",result);
            if (result != null) {
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    if (obj.optString("code").equals("0000")) {
                        JSONObject js = obj.optJSONObject("data");
                        if (js != null) {
                            JSONArray array = js.optJSONArray("rows");

                            if (array != null) {
                                // For example 20 rows sets isMore true, while 13 rows sets it
                                // false and stops further load-more requests.
                                isMore = (array.length() == 20);
                                // Page 1 replaces the list whether it came from the first load or
                                // a pull-to-refresh; later pages append.
                                if (page == 1) {
                                    list.clear();
                                }

                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // getString, unlike optString, throws JSONException when a
                                        // key is missing, which leaves the loop through the catch
                                        // below without reaching notifyDataSetChanged.
                                        JSONObject js1 = (JSONObject) array.get(i);
                                        SignBean bean = new SignBean();
                                        // The name field goes through setId, while the record's
                                        // own id goes to setSignId.
                                        bean.setId(js1.optString("fkDrugInfoName"));
                                        bean.setSignId(js1.optString("id"));
                                        bean.setUploadTime( js1.getString("uploadTime"));
                                        bean.setPlace(js1.getString("place"));
                                        bean.setFkProfessional(js1.getString("fkProfessional"));
                                        bean.setFkProfessionalName(js1.getString("fkProfessionalName"));
                                        bean.setRemake(js1.getString("remake"));
                                        bean.setImagePath(js1.getString("imagePath"));
                                        bean.setVideoPath(js1.getString("videoPath"));

                                        list.add(bean);
                                    }
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }else {
                        showToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                showToast("获取数据失败");
            }

            // Cleanup runs after success, failure and parse errors alike.
            if (progressDialog != null){
                progressDialog.cancel();
            }
            // Stops the pull indicator only if it is showing, so the first load and load-more
            // calls leave it untouched.
            if (listView.isRefreshing()){
                listView.setRefreshing(false);
            }
        });

    }


    private void initView() {
        setTitle("签到记录");

        adapter = new SignAdapter(this,list);
        listView = findViewById(R.id.refreshLayout);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        //下拉刷新工具
        listView.setOnRefreshListener(() -> {
            page = 1;
            initDate(false);
        });

        //条目点击
        listView.setOnItemClickListener(position -> {
            Intent intent = new Intent(context, SignDesActivity.class);
            // The bean is put into the Intent directly, so SignBean must be Serializable or
            // Parcelable for putExtra to accept it.
            intent.putExtra("signBean", list.get(position));
            startActivity(intent);
        });
        listView.setOnLoadMoreListener(() -> {
            if (isMore) {
                // Cleared before the request so repeated end-of-list events cannot send the same
                // next page twice; the response sets it again.
                isMore = false;
                page++;
                listView.setLoading(true);
                initDate(false);
            }
        });
    }

    /**
     * This screen ignores every BaseActivity messaging callback and reports a dispatch order of 0.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message msg) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }
}
