/*
 * Shows the details of one site-inspection record. onCreate reads a HouseBean under "bean" and a
 * TachaArea under "area.json" from the launching intent, and initView fills the header, a styled
 * multi-line text block and a media pager from the two. Both extras must be present; if either is
 * missing, initView is skipped and the layout keeps its default content. The messaging callbacks
 * at the end have empty bodies, so pushed events change nothing on this screen.
 */
package com.norvotec.norvotec831.work.tacha;

import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MediaPagerAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.HouseBean;
import com.norvotec.norvotec831.beans.TachaArea;
import com.norvotec.norvotec831.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaChaWorkDesActivity extends BaseActivity {

    private HouseBean work;
    private TachaArea area;

    /**
     * Label tables indexed by HouseBean.getType(). initView uses types1 when the area's type is 1
     * and types2 otherwise, so one code can read differently; code 1, for example, maps to a
     * different label in each table.
     */
    private String[] types1 = {"偏僻山林", "出租房屋", "宾馆民宿", "在使用的林地果园", "自有房屋", "废弃房屋", "废弃厂房", "其他"};
    private String[] types2 = {"出租房屋", "KTV", "网吧", "宾馆民宿", "自有房屋", "废弃房屋", "废弃厂房", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_des);
        setTitle("踏查详情");
        // The key "area.json" matches the extra that TaChaWorksListActivity puts on its item
        // click.
        area = (TachaArea) getIntent().getSerializableExtra("area.json");
        work = (HouseBean) getIntent().getSerializableExtra("bean");
        if (work != null && area != null) {
            initView();
        }
    }

    private void initView() {
        // Hides two views of the shared layout that this screen does not use.
        findViewById(R.id.urine_ok).setVisibility(View.GONE);
        findViewById(R.id.urine_state_icon).setVisibility(View.GONE);
        TextView tvName = findViewById(R.id.urine_name);
        tvName.setText(area.getResponsibleId());
        TextView tvState = findViewById(R.id.urine_state);
        tvState.setText("责任人");
        // Each row appends a label with size 6 in the lighter alpha colour, then its value with
        // size 0 in the darker colour. Rows are separated by blank lines, and
        // TextUtil.justifyString applies the styling.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        justifyString(builder, "场所地址：", 6, Color.parseColor("#66000000"));
        justifyString(builder, work.getAddress(), 0, Color.parseColor("#CC000000"));
        builder.append("\n\n");
        justifyString(builder, "场所类型：", 6, Color.parseColor("#66000000"));
        justifyString(builder, area.getType() == 1 ? types1[work.getType()] : types2[work.getType()], 0, Color.parseColor("#CC000000"));
        builder.append("\n\n");
        justifyString(builder, "踏查结果是否有异常：", 6, Color.parseColor("#66000000"));
        justifyString(builder, work.getState() == 0 ? "无" : "有", 0, Color.parseColor("#CC000000"));
        builder.append("\n\n");
        justifyString(builder, "上报人：", 6, Color.parseColor("#66000000"));
        justifyString(builder, work.getReportName(), 0, Color.parseColor("#CC000000"));
        builder.append("\n\n");
        justifyString(builder, "上报时间：", 6, Color.parseColor("#66000000"));
        justifyString(builder, work.getTasktime(), 0, Color.parseColor("#CC000000"));
        TextView tvContent = findViewById(R.id.urine_content);
        tvContent.setText(builder);
        ViewPager2 pager = findViewById(R.id.urine_ll);
        // The image field is a comma-separated list of paths, and the video path is appended as
        // the last page. With "a.jpg,b.jpg" the pager gets three pages, and the counter runs from
        // 1/3 to 3/3.
        String[] img = work.getImg().split(",");
        List<String> list = new ArrayList<>(Arrays.asList(img));
        list.add(work.getVideo());
        if (!list.isEmpty()) {
            TextView tvP = findViewById(R.id.urine_position);
            pager.setAdapter(new MediaPagerAdapter(list));
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Position is zero-based, so one is added to give a 1-based counter.
                    tvP.setText(position + 1 + "/" + list.size());
                }
            });
        } else pager.setVisibility(View.GONE);
    }

    /**
     * Delegates to TextUtil.justifyString with the same arguments.
     */
    private void justifyString(SpannableStringBuilder builder, String content, int size, int color) {
        TextUtil.justifyString(builder, content, size, color);
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean finished) {

    }

    /**
     * Returns 0, the same value the other two activities in this package return.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
