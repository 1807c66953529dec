/*
 * Shows one drug treatment record received as the "treatmentBean" extra, reusing the urine detail
 * layout. It hides that layout's urine-specific views and puts the drug name and table date in the
 * header. The rest is one styled text block of label/value pairs, with lighter labels, darker
 * values and a blank line between pairs. Without the extra the screen keeps the layout's default
 * views.
 */
package com.norvotec.norvotec831.drug;

import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.TreatmentBean;
import com.norvotec.norvotec831.utils.TextUtil;

//药物治疗明细
public class DrugTreatmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_des);
        setTitle("药物治疗");
        initData();
    }

    private void initData() {
        TreatmentBean treatmentBean = getIntent().getParcelableExtra("treatmentBean");
        // A missing extra returns before any view is touched, so nothing is hidden or filled in.
        if (treatmentBean == null) return;

        // These urine-specific views are hidden, and the state text view is reused below to show
        // the table date.
        findViewById(R.id.urine_ok).setVisibility(View.GONE);
        findViewById(R.id.urine_state_icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.urine_name)).setText(treatmentBean.getFkDrugInfoName());
        ((TextView) findViewById(R.id.urine_state)).setText(treatmentBean.getTableDate());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Labels use black at alpha 102 of 255, about 40% opaque; values use alpha 204, about 80%,
        // so values stand out.
        justifyString(stringBuilder, "药物：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getMedicine(), Color.argb(204, 0, 0, 0));

        // Two newlines leave a blank line between pairs; none follows the last pair, the recorder.
        stringBuilder.append("\n\n");
        justifyString(stringBuilder, "主治医生：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getDoctor(), Color.argb(204, 0, 0, 0));

        stringBuilder.append("\n\n");
        justifyString(stringBuilder, "初次服药时间：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getFirstDate(), Color.argb(204, 0, 0, 0));

        stringBuilder.append("\n\n");
        justifyString(stringBuilder, "当前服药时间：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getNowDate(), Color.argb(204, 0, 0, 0));

        stringBuilder.append("\n\n");
        justifyString(stringBuilder, "服药次数（次/月）：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getTimes(), Color.argb(204, 0, 0, 0));

        stringBuilder.append("\n\n");
        justifyString(stringBuilder, "服药量（总计）：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getAmount(), Color.argb(204, 0, 0, 0));

        stringBuilder.append("\n\n");
        justifyString(stringBuilder, "治疗地区：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getAddr(), Color.argb(204, 0, 0, 0));

        stringBuilder.append("\n\n");
        justifyString(stringBuilder, "治疗单位：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getUnit(), Color.argb(204, 0, 0, 0));

        stringBuilder.append("\n\n");
        justifyString(stringBuilder, "备注：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getRemark(), Color.argb(204, 0, 0, 0));

        stringBuilder.append("\n\n");
        justifyString(stringBuilder, "记录人：", Color.argb(102, 0, 0, 0));
        justifyString(stringBuilder, treatmentBean.getFkAuthManagerName(), Color.argb(204, 0, 0, 0));

        ((TextView) findViewById(R.id.urine_content)).setText(stringBuilder);

        // The remaining urine section is hidden, leaving only the header and the text block.
        findViewById(R.id.urine_ll).setVisibility(View.GONE);
    }

    /**
     * Every label and value goes through this wrapper, which appends to the shared builder and
     * always passes 0 as TextUtil.justifyString's third argument.
     */
    private void justifyString(SpannableStringBuilder stringBuilder, String key, int color) {
        TextUtil.justifyString(stringBuilder, key, 0, color);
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
    public int getEventDispatchOrder() {
        return 0;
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
