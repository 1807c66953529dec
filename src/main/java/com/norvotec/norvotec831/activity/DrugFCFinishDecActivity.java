/*
 * Shows a read-only detail screen for one finished review record, which arrives in the launching
 * Intent under "bean". onCreate binds the views first and then calls setData. setData fills the
 * text fields from the record and loads the comma-separated photo list into a ViewPager2. A page
 * callback on that pager keeps an "n/total" counter up to date. The connection callbacks that
 * BaseActivity requires have empty bodies here.
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MediaPagerAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.DrugFuChaEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已完成 的详情
 */
public class DrugFCFinishDecActivity extends BaseActivity {

    /**
     * Pages through the photo entries; urinePosition next to it shows which page is on screen.
     */
    private ViewPager2 viewPager;
    private TextView urinePosition;
    private TextView drugUserItemName;
    private TextView tvAddress;
    private TextView tvFindTime;
    private TextView tvTime;

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_finish_info);
        setTitle("涉毒复查详情");
        initView();
        setData();
    }

    private void initView() {
        viewPager = findViewById(R.id.urine_ll);
        urinePosition = findViewById(R.id.urine_position);
        drugUserItemName = findViewById(R.id.drug_user_item_name);
        tvAddress = findViewById(R.id.tv_address);
        tvFindTime = findViewById(R.id.tv_find_time);
        tvTime = findViewById(R.id.tv_time);
    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    private void setData() {
        // Runs after initView, so the views are already bound. If the
        // "bean" extra is missing, the screen keeps the layout defaults.
        DrugFuChaEntity bean = (DrugFuChaEntity) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            return;
        }
        drugUserItemName.setText(bean.getIssueCheckContent());
        // A result of "1" or "0" picks the conclusion text. An empty value, or any other code,
        // leaves tvAddress with its layout text.
        if (!TextUtils.isEmpty(bean.getIssueCheckResult())) {
            if (TextUtils.equals("1", bean.getIssueCheckResult())) {
                tvAddress.setText("复查结论：发现异常信息");
            } else if (TextUtils.equals("0", bean.getIssueCheckResult())) {
                tvAddress.setText("复查结论：未发现异常信息");
            }
        }
        // Both times are appended to their labels exactly as the record holds them; nothing is
        // parsed or formatted.
        tvFindTime.setText("复查截止时间：" + bean.getIssueCheckTime());
        tvTime.setText("复查时间：" + bean.getUploadTime());

        // Each comma-separated item becomes one pager page. For example, "a.jpg,b.jpg" gives two
        // pages.
        String[] abnormals = bean.getIssueCheckPhotos().split(",");
        if (abnormals == null || abnormals.length <= 0) {
            return;
        }
        // Arrays.asList returns a fixed-size view, so the items are copied into an ArrayList
        // before they go to the adapter.
        List<String> list = new ArrayList<>(Arrays.asList(abnormals));
        if (list.isEmpty()) {
            return;
        }
        MediaPagerAdapter itemsAdapter = new MediaPagerAdapter(list);
        viewPager.setAdapter(itemsAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position is zero-based, so 1 is added. With 3 photos, selecting index 0
                // shows "1/3" and index 2 shows "3/3".
                urinePosition.setText((position + 1) + "/" + list.size());
            }
        });
    }
}
