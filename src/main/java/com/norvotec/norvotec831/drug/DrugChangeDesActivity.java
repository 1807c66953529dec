/*
 * Shows one address-change record, received as a Serializable ChangeBean under the extra
 * changeBean, in the urine-test detail layout with that layout's confirm button hidden.
 * approvalResult selects the status text, colour and icon. Current place, new place and reason are
 * built into one styled text block, and an attachment, if present, is shown as a single page in a
 * ViewPager2. If the extra is missing, none of the fields are filled.
 */
package com.norvotec.norvotec831.drug;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MediaPagerAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ChangeBean;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/*戒毒--地址变更*/
public class DrugChangeDesActivity extends BaseActivity {
    //附件
    private TextView mTvFujian;
    private ImageView mIvFujian;

    private ChangeBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_des);
        initViews();

        setTitle("地址变更详情");

        // DrugChangeListActivity puts the clicked record under this key; if it is missing, bean is
        // null and initView is skipped.
        bean = (ChangeBean) getIntent().getSerializableExtra("changeBean");

        if (bean != null) {
            initView();
        }
    }

    private void initView() {
        // The shared layout's confirm button is hidden because this screen only displays.
        findViewById(R.id.urine_ok).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.urine_name)).setText(bean.drugInfo.name);

        TextView jlState = findViewById(R.id.urine_state);
        ImageView jvState = findViewById(R.id.urine_state_icon);

        // 1 means approved (green) and 2 means rejected (red); any other value, including 0, shows
        // as pending in orange.
        switch (bean.approvalResult) {
            case 1:
                jlState.setText("审核通过");
                jlState.setTextColor(0xFF1EA68A);
                jvState.setImageResource(R.drawable.approve_1);
                break;
            case 2:
                jlState.setText("审核未通过");
                jlState.setTextColor(0xFFFF1744);
                jvState.setImageResource(R.drawable.approve_2);
                break;
            default:
                jlState.setText("审核中");
                jlState.setTextColor(0xFFFF9800);
                jvState.setImageResource(R.drawable.approve_3);
                break;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String k = "现执行地址：";
        // Labels go in with size 6 and colour 0x66000000 (black at 102/255, about 40%), and values
        // with size 0 and 0xCC000000 (about 80%); TextUtil does the layout.
        justifyString(builder, k, 6, 0x66000000);
        justifyString(builder, bean.executePlace, 0, 0xCC000000);
        builder.append("\n\n");

        k = "变更后地址：";
        justifyString(builder, k, 6, 0x66000000);
        justifyString(builder, bean.receiptPlace, 0, 0xCC000000);
        builder.append("\n\n");

        k = "变更原因：";
        justifyString(builder, k, 6, 0x66000000);
        // StringUtil.getChangeRemark turns the stored changeRemark value into display text.
        justifyString(builder, StringUtil.getChangeRemark(bean.changeRemark), 0, 0xCC000000);
        ((TextView) findViewById(R.id.urine_content)).setText(builder);


        ViewPager2 pager2 = findViewById(R.id.urine_ll);
        // An attachment string of 10 characters or fewer counts as absent and the pager is hidden;
        // otherwise it becomes the only page.
        if (bean.attachment != null && bean.attachment.length() > 10) {
            List<String> objects = new ArrayList<>();
            objects.add(bean.attachment);

            TextView tvP = findViewById(R.id.urine_position);
            pager2.setAdapter(new MediaPagerAdapter(objects));
            pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Position is zero-based, so the single page shows as 1/1.
                    tvP.setText((position + 1) + "/" + objects.size());
                }
            });
        } else {
            pager2.setVisibility(View.GONE);
        }
    }

    private void justifyString(SpannableStringBuilder builder, String text, int size, int color) {
        // Forwards to TextUtil with the same builder, appending in place.
        TextUtil.justifyString(builder, text, size, color);
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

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

    private void initViews() {
        mTvFujian = findViewById(R.id.tv_fujian);
        mIvFujian = findViewById(R.id.iv_fujian);
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
