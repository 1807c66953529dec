/*
 * Shows read-only details of one nozzle record passed in the launching Intent as the "bean" extra,
 * including its history list. onCreate sets the layout, binds the views in initViews, sets the
 * title and then calls getData, which copies the bean's fields into those views. This order
 * matters because getData uses the fields that initViews assigns.
 */
package com.norvotec.norvotec831.work.wushui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.NozzleLiShiListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.NozzleListBean;
import com.norvotec.norvotec831.utils.StringUtil;

public class NozzleInfoActivity extends BaseActivity {


  private TextView mTvNum;
  private TextView mTvAddress;
  private TextView mTvType;
  private TextView mTvPeople;
  private TextView mTvGkDq;
  private TextView mTvCjr;
  private TextView mTvTime;
  private RecyclerView mMrecycle;
  private ImageView mRefreshEmpty;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nozzle_info);
    initViews();
    setTitle("管口详情");
    getData();
  }

  private void getData() {
    // With no bean extra, nothing is filled, and the text views and empty-state image keep their
    // layout defaults.
    NozzleListBean bean = (NozzleListBean) getIntent().getSerializableExtra("bean");
    if (bean != null) {
      mTvNum.setText(bean.getNozzleNumber());
      mTvAddress.setText(bean.getAddr());
      // Type and people count go through StringUtil helpers, the latter with "无" as its second
      // argument, instead of being shown raw.
      mTvType.setText(StringUtil.getNozzleType(bean.getNozzleType()));
      mTvPeople.setText(StringUtil.getDev(bean.getPeopleNumber(), "无"));
      mTvGkDq.setText(bean.getAreaIdStr());
      mTvCjr.setText(bean.getUserName());
      mTvTime.setText(bean.getCreateTime());
      // An adapter is attached only when there is at least one history entry; a null or empty
      // history shows the empty-state image instead.
      if (bean.getHistoryList() != null && bean.getHistoryList().size() > 0) {
        mRefreshEmpty.setVisibility(View.GONE);
        NozzleLiShiListAdapter ad = new NozzleLiShiListAdapter(this, bean.getHistoryList());
        mMrecycle.setAdapter(ad);
      } else {
        mRefreshEmpty.setVisibility(View.VISIBLE);
      }
    }
  }

  private void initViews() {
    mTvNum = (TextView) findViewById(R.id.tv_num);
    mTvAddress = (TextView) findViewById(R.id.tv_address);
    mTvType = (TextView) findViewById(R.id.tv_type);
    mTvPeople = (TextView) findViewById(R.id.tv_people);
    mTvGkDq = (TextView) findViewById(R.id.tv_gk_dq);
    mTvCjr = (TextView) findViewById(R.id.tv_cjr);
    mTvTime = (TextView) findViewById(R.id.tv_time);
    mMrecycle = (RecyclerView) findViewById(R.id.mRecycle);
    // The layout manager is set before getData attaches an adapter, because a RecyclerView lays
    // out no items without one.
    mMrecycle.setLayoutManager(new LinearLayoutManager(this));
    mRefreshEmpty = (ImageView) findViewById(R.id.refresh_empty);
  }


  /**
   * These connection and messaging callbacks from BaseActivity have empty bodies, so this screen
   * takes no action on them.
   */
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
    return 0;
  }

  @Override
  public void onNetworkChanged(NetworkInfo connected) {

  }

}
