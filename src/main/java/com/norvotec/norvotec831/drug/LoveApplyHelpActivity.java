/*
 * Shows a paged list of help applications, filtered by the "type" extra sent as operateType, 20
 * rows per page. search posts page, rows, appKey and operateType. Its callback clears the list on
 * page 1, appends the Gson-parsed rows and notifies the RefreshLayout. Pull-to-refresh resets to
 * page 1, load-more advances the page while isMore allows it, and a LoveApplyInfoEntity event
 * reloads page 1. Tapping a row opens LoveApplyInfoActivity with the title, id and check status.
 */
package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.LoveApplyHelpAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.LiveApplyHelpEntity;
import com.norvotec.norvotec831.beans.LoveApplyInfoEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoveApplyHelpActivity extends BaseActivity {
    private RefreshLayout mRefreshLayout;
    private String operateType;
    private List<LiveApplyHelpEntity> list = new ArrayList<>();
    /**
     * One-based page number. Refresh and events reset it to 1; only load-more increments it.
     */
    private int page =1 ;
    /**
     * Set to false before each load-more request and reassigned only when a reply carries rows, so
     * a second load-more cannot start while one is pending.
     */
    private boolean isMore = true;//判断有没有更多数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        setTitle(getIntent().getStringExtra("title"));
        operateType = getIntent().getStringExtra("type");
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setAdapter(new LoveApplyHelpAdapter(this,list));
        // Resets the page but not isMore, which changes only when a reply brings rows.
        mRefreshLayout.setOnRefreshListener(() -> {
            page =1;
            search(false);
        });
        // The position indexes the same list the adapter shows, so the id and check status match
        // the tapped row.
        mRefreshLayout.setOnItemClickListener(position->{
            startActivity(new Intent(this,LoveApplyInfoActivity.class)
                    .putExtra("title",getIntent().getStringExtra("title"))
                    .putExtra("id",list.get(position).getId())
                    .putExtra("state",list.get(position).getCheckStatus()));
        });
        mRefreshLayout.setOnLoadMoreListener(()->{
            // Example: page 2 returns 20 rows, isMore becomes true and the list holds 40. Page 3
            // returns 7 rows, isMore becomes false with 47 items, and later load-more requests are
            // ignored. A reply with no rows leaves isMore false.
            if (isMore){
                isMore =false;
                page = page+1;
                mRefreshLayout.setLoading(true);
                search(false);
            }
        });
        search(true);
        EventBus.getDefault().register(this);
    }

    private void search(boolean show){
        Map<String,String> map = new HashMap<>();
        map.put("page",""+page);
        // The fixed page size of 20 is the same threshold used to decide isMore.
        map.put("rows","20");
        map.put("appKey", SPUtil.getToken());
        map.put("operateType",operateType);
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.drugApplyAppList, map, DialogUtils.showLoadDialog(LoveApplyHelpActivity.this, "加载中..."),show, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String value) {
                if (value != null){
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        String code = jsonObject.optString("code");
                        // The list is cleared on page 1 before the code is checked, so a failed
                        // refresh still empties it.
                        if (page==1) {
                            list.clear();
                        }
                        if (code.equals("0000")) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            if (jsonObject1 != null) {
                                JSONArray jsonArray = jsonObject1.optJSONArray("rows");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // A full page of 20 means more may follow; a shorter page is
                                    // treated as the last.
                                    isMore = jsonArray.length() >= 20 ? true : false;
                                    // The TypeToken gives Gson the generic list type, so the rows
                                    // become LiveApplyHelpEntity objects rather than maps.
                                    List<LiveApplyHelpEntity> list2 = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<LiveApplyHelpEntity>>() {
                                    }.getType());
                                    list.addAll(list2);
                                }

                            }
                        }else showToast("获取数据失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // The finally block also runs after a parse error, so the layout is always
                        // refreshed with whatever the list holds; the argument tells it whether
                        // the list is empty.
                        mRefreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                }else showToast("获取数据失败");
                // Stops the refresh indicator after any reply, null included; onError and onFinish
                // do nothing, so this is the only place it is cleared.
                if (mRefreshLayout.isRefreshing()){
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoveApplyInfoEntity entity) {
        if (entity!=null) {
            // Reloads from page 1, so the list is replaced as on pull-to-refresh.
            page = 1;
            search(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so no events reach a destroyed screen.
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
