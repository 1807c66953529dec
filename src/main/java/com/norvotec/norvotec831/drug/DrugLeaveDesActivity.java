/*
 * Shows one leave request, passed in the launching Intent as the parcelable "leaveBean", and fills
 * in nothing when that extra is missing. The state code chooses the header text, colour and icon,
 * and stacks step views from createStateView into a row. The details are built as one spannable of
 * label and value pairs through TextUtil. For a pending request viewed by a user whose SPUtil type
 * is "1", an audit button opens AuditActivity, and that screen's RESULT_OK is passed back to this
 * screen's caller before it closes.
 */
package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.AuditActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.LeaveBean;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.TextUtil;

public class DrugLeaveDesActivity extends BaseActivity {

    private LeaveBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_des);
        setTitle("请假详情");
        bean = getIntent().getParcelableExtra("leaveBean");
        // Without a bean, initView never runs, so the layout keeps its inflated contents,
        // including the OK button.
        if (bean != null) {
            initView();
        }
    }

    private void initView() {
        Button btnOk = findViewById( R.id.button_ok);
        // The button stays hidden unless the request is pending (state "1") and the SPUtil type is
        // "1".
        btnOk.setVisibility(View.GONE);
        ((TextView) findViewById( R.id.leave_name )).setText(bean.getFkDrugInfoName());
        TextView tvState = findViewById( R.id.leave_state );
        ImageView ivState = findViewById( R.id.leave_state_icon );

        LinearLayoutCompat llState = findViewById( R.id.leave_ll );
        // State "1" shows one step, "2" and "3" each add a second step after it, and "4" shows
        // steps 1, 2 and 4. Any other code adds no steps and leaves the header text and icon as
        // laid out. Colours are ARGB with full alpha.
        switch (bean.getState()) {
            case "1":
                tvState.setText("审核中");
                tvState.setTextColor(0xFFFF9800);
                ivState.setImageResource(R.drawable.approve_3);
                llState.addView( createStateView(1) );
                if (SPUtil.getType().equals("1")) {
                    btnOk.setVisibility(View.VISIBLE);
                    btnOk.setText("立即审核");
                    // Request code 0x01 is what onActivityResult matches in order to forward the
                    // audit result.
                    btnOk.setOnClickListener(v ->
                            startActivityForResult(
                                    new Intent(DrugLeaveDesActivity.this,
                                            AuditActivity.class).putExtra("leaveBean",bean),
                                    0x01));
                }
                break;
            case "2":
                tvState.setText("审核通过");
                tvState.setTextColor(0xFF1EA68A);
                ivState.setImageResource(R.drawable.approve_1);
                llState.addView( createStateView(1) );
                llState.addView( createStateView(2) );
                break;
            case "3":
                tvState.setText("审核未通过");
                tvState.setTextColor(0xFFFF1744);
                ivState.setImageResource(R.drawable.approve_2);
                llState.addView( createStateView(1) );
                llState.addView( createStateView(3) );
                break;
            case "4":
                tvState.setTextColor(0x66000000);
                tvState.setText("已销假");
                ivState.setImageResource(R.drawable.approve_4);
                llState.addView( createStateView(1) );
                llState.addView( createStateView(2) );
                llState.addView( createStateView(4) );
                break;
        }
        ((TextView)findViewById(R.id.leave_time)).setText(bean.getApplyTime());
        // Labels pass 6 and a lighter black (alpha 0x66) to TextUtil.justifyString, while values
        // pass 0 and a darker black (alpha 0xCC). Each pair is followed by a blank line.
        SpannableStringBuilder sp  = new SpannableStringBuilder() ;
        justifyString(sp,"开始时间：", 6,0x66000000);
        justifyString(sp,bean.getStartTime(),0,0xCC000000);
        sp.append("\n\n");
        justifyString(sp,"结束时间：",6,0x66000000);
        justifyString(sp,bean.getStopTime(),0,0xCC000000);
        sp.append("\n\n");
        justifyString(sp,"本人电话：",6,0x66000000);
        justifyString(sp,bean.getSelfPhone(),0,0xCC000000);
        sp.append("\n\n");
        justifyString(sp,"家庭电话：",6,0x66000000);
        justifyString(sp,bean.getFamilyPhone(),0,0xCC000000);
        sp.append("\n\n");
        justifyString(sp,"担保人：",6,0x66000000);
        justifyString(sp,bean.getSecurity(),0,0xCC000000);
        sp.append("\n\n");
        justifyString(sp,"担保人电话：",6,0x66000000);
        justifyString(sp,bean.getSecurityPhone(),0,0xCC000000);
        sp.append("\n\n");
        justifyString(sp,"外出地：",6,0x66000000);
        justifyString(sp,bean.getOutSites(),0,0xCC000000);
        sp.append("\n\n");
        justifyString(sp,"外出原因：",6,0x66000000);
        justifyString(sp,bean.getReason(),0,0xCC000000);
        sp.append("\n\n");

        // && binds tighter than ||, so this means state "2" or state "3": the auditor name and
        // remark appear only for those two states. The isEmpty tests keep equals from being called
        // on a null state.
        if (!TextUtils.isEmpty(bean.getState())
                &&bean.getState().equals("2")
                ||!TextUtils.isEmpty(bean.getState())
                        &&bean.getState().equals("3")){
            justifyString(sp,"审核人员：",6,0x66000000);
            justifyString(sp,bean.getFkAuthManagerName(),0,0xCC000000);
            sp.append("\n\n");
            justifyString(sp,"审核意见：",6,0x66000000);
            justifyString(sp,bean.getRemark(),0,0xCC000000);
        }
        ((TextView)findViewById(R.id.leave_content)).setText(sp);
    }

    /**
     * Passes its arguments unchanged to TextUtil.justifyString, so every call site appends to the
     * same builder in order.
     */
    private void justifyString(SpannableStringBuilder sp, String str, int number, int color) {
        TextUtil.justifyString( sp, str, number, color );
    }

    private View createStateView(int type) {
        // Because the parent is null, the root's layout_ attributes in view_audit_state are not
        // applied when the view is later added to the row.
        View view = LayoutInflater.from(this).inflate(R.layout.view_audit_state, null, false);
        TextView state = view.findViewById(R.id.audit_state_txt);
        ImageView icon = view.findViewById(R.id.audit_state_icon);
        // A type outside 1 to 4 returns the view with the layout's own text and icon. Type 2 uses
        // a different icon from the others.
        switch (type){
            case 1:
                state.setText("审核中");
                icon.setImageResource(R.drawable.leave_approve);
                break;
            case 2:
                state.setText("（已同意）");
                icon.setImageResource(R.drawable.leave_def);
                break;
            case 3:
                state.setText("审核未通过");
                icon.setImageResource(R.drawable.leave_approve);
                break;
            case 4:
                state.setText("已销假");
                icon.setImageResource(R.drawable.leave_approve);
                break;
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the audit screen started with 0x01 closes this screen, and RESULT_OK
        // is passed on to whichever screen started this one.
        if (requestCode == 0x01&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * The connection, network and message callbacks here have empty bodies, so this screen takes
     * no action on them.
     */
    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {
    }

    @Override
    public void onMessageReceived(Message message) {
    }
}
