/*
 * Lists the violation records for the item named by the "id" extra, loaded with a GET request and
 * shown in a RecyclerView, or as a no-data image when there are none. The list reloads on
 * pull-to-refresh and whenever a non-null WeiFanXieYiEntity is posted on the EventBus. The
 * title-bar option opens AddWFXYActivity with the same id and name. The connection callbacks from
 * BaseActivity do nothing here.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.WFXYInfoAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.WeiFanXieYiEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WfxyInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  private RecyclerView mRecycle;
  private String id, name;
  private ProgressDialog progressDialog;
  private ImageView tvNoData;
  private SwipeRefreshLayout mRefreshlayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_cx_info);
    setTitle("违反协议详情");

    initView();

    // Read before the first search, which sends id as "dId"; the title-bar option's click handler
    // reads id and name later.
    id = getIntent().getStringExtra("id");
    name = getIntent().getStringExtra("name");
    search(true);
    // Registered after the first request is issued, and unregistered in onDestroy.
    EventBus.getDefault().register(this);
  }

  private void initView() {
    mRecycle = (RecyclerView) findViewById(R.id.mRecycle);
    tvNoData = (ImageView) findViewById(R.id.tv_no_data);
    mRecycle.setLayoutManager(new LinearLayoutManager(this));
    mRecycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    setRightOption("新增", v -> {
      Intent intent = new Intent(this, AddWFXYActivity.class)
          .putExtra("id", id)
          .putExtra("name", name);
      startActivity(intent);
    });
    mRefreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
    mRefreshlayout.setOnRefreshListener(this);
  }

  private void search(boolean isShowDailog) {
    Map<String, String> map = new HashMap<>();
    map.put("dId", id);
    // Only the initial load shows a progress dialog; refreshes and event-driven reloads pass
    // false.
    if (isShowDailog) progressDialog = ProgressDialogUtil.getProgressDialog3(this);
    HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.VIOLATION_agreement_info, map, response -> {
      // A null response shows a toast and leaves the current list and no-data state as they were.
      if (response == null) {
        showToast("获取数据失败");
      } else {
        try {
          JSONObject jsonObject = new JSONObject(response);
          // Only code "0000" counts as success; any other code shows a toast and the no-data
          // image.
          if (jsonObject.optString("code").equals("0000")) {
            JSONArray list = jsonObject.optJSONArray("data");
            // A missing or empty "data" array shows the no-data image, but the previously set
            // adapter stays attached.
            if (list != null && list.length() > 0) {
              Gson gson = new Gson();
              // Gson maps the array into entities; each successful load sets a new adapter,
              // replacing the earlier list.
              List<WeiFanXieYiEntity> mentityList =
                  gson.fromJson(
                      list.toString(),
                      new TypeToken<List<WeiFanXieYiEntity>>() {
                      }.getType());
              if (mentityList != null && mentityList.size() > 0) {
                mRecycle.setAdapter(new WFXYInfoAdapter(this, mentityList));
                tvNoData.setVisibility(View.GONE);
              } else {
                tvNoData.setVisibility(View.VISIBLE);
              }
            } else {
              tvNoData.setVisibility(View.VISIBLE);
            }
          } else {
            showToast("获取数据失败");
            tvNoData.setVisibility(View.VISIBLE);
          }
        } catch (JSONException e) {
          // A malformed body is only logged; neither the toast nor the no-data image is shown.
          e.printStackTrace();
        }
      }
      // The dialog is cancelled after every response, whichever branch ran.
      if (progressDialog != null) progressDialog.cancel();
    });
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(WeiFanXieYiEntity eventWfxyInfo) {
    // Any non-null entity event triggers a reload without a dialog; the event's fields are not
    // read.
    if (null != eventWfxyInfo) {
      search(false);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onMessageReceived(Message message) {

  }

  @Override
  public void onSendFinished(SentBody sentBody) {

  }

  @Override
  public void onReplyReceived(ReplyBody replyBody) {

  }

  @Override
  public void onConnectFinished(boolean isConnected) {

  }

  @Override
  public void onConnectionClosed() {

  }

  @Override
  public void onConnectFailed() {

  }

  @Override
  public void onNetworkChanged(NetworkInfo activeNetwork) {

  }

  @Override
  public int getEventDispatchOrder() {
    return 0;
  }

  @Override
  public void onRefresh() {
    search(false);
    // The refresh indicator is cleared right after search is called, not in its response callback.
    mRefreshlayout.setRefreshing(false);
  }
}
