/*
 * Lists the home visits of the person passed as the "personBean" parcelable extra. The visits are
 * fetched from the server into arrayList, which VisitAdapter displays. initData issues the request
 * and runs again on pull-to-refresh and when the add screen returns RESULT_OK. Tapping a row opens
 * WorkVisitDesActivity with that VisitBean, and the title-bar option opens WorkVisitAddActivity
 * for the same person.
 */
package com.norvotec.norvotec831.work;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.VisitAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.beans.VisitBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkVisitListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private PersonBean personBean;
    private ImageView mRefreshEmpty;
    /**
     * Backing list handed to VisitAdapter in initView. initData clears and refills this same
     * instance before notifying the adapter.
     */
    private ArrayList<VisitBean> arrayList = new ArrayList<>();
    private SwipeRefreshLayout mSwipe;


    /**
     * The push-connection callbacks required by BaseActivity are left empty here.
     */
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
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        context = this;
        personBean = getIntent().getParcelableExtra("personBean");
        // initView must run before initData, because the response callback uses adapter and
        // mRefreshEmpty.
        initView();
        initData();
    }

    private VisitAdapter adapter;
    private void initData() {
        // Without a person, nothing is requested and the title stays unset. Otherwise the request
        // sends the person's id and the stored token.
        if (personBean!=null) {
            setTitle(personBean.getName());
            Map<String, Object> map = new HashMap<>();
            map.put("id", personBean.getId());
            map.put("key", SPUtil.getToken());
            HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_VISIT, map, ProgressDialogUtil.getProgressDialog3(this),
                    response -> {
                        log("家访", response);
                        if (response != null) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Only code "0000" counts as success. The list is then replaced
                                // even when the data is empty, in which case the empty image
                                // shows. Other codes keep the old rows but show a toast and the
                                // empty image.
                                if (json.optString("code").equals("0000")) {
                                    List<VisitBean> list = new Gson().fromJson(json.optString("data"),
                                            new TypeToken<List<VisitBean>>(){}.getType());
                                    arrayList.clear();
                                    if (list != null && list.size() > 0) {
                                        arrayList.addAll(list);
                                        mRefreshEmpty.setVisibility(View.GONE);
                                    } else {
                                        mRefreshEmpty.setVisibility(View.VISIBLE);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast("获取数据失败");
                                    mRefreshEmpty.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // Unparsable JSON is only logged; rows and the empty image stay as
                                // they were.
                                e.printStackTrace();
                            }
                        } else {
                            showToast("数据获取失败");
                            mRefreshEmpty.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void initView() {
        setRightOption("家访", v->{
            Intent intent = new Intent(context, WorkVisitAddActivity.class);
            intent.putExtra("personBean",personBean);
            // Request code 1 is matched in onActivityResult to reload the list after a visit is
            // added.
            startActivityForResult(intent,1);
        });
        mRefreshEmpty = findViewById(R.id.refresh_empty);
        mSwipe = findViewById(R.id.mSwipe);
        mSwipe.setOnRefreshListener(this);
        adapter = new VisitAdapter(this,arrayList);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, WorkVisitDesActivity.class);
            // The position indexes arrayList directly, the same list the adapter shows.
            intent.putExtra("visitBean",arrayList.get(position));
            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the request-1 add screen triggers a reload; a cancelled add leaves
        // the list unchanged.
        if (resultCode==RESULT_OK && requestCode==1){
            initData();
        }
    }

    //下拉
    @Override
    public void onRefresh() {
        initData();
        // The spinner is cleared as soon as initData returns, without waiting for its response
        // callback.
        mSwipe.setRefreshing(false);
    }
}
