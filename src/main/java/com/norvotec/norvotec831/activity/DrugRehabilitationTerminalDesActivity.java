/*
 * Shows the detail of one terminal rehabilitation statistic. It reads the RTStatistical passed as
 * "bean" and reuses the leave-detail layout with its unrelated parts hidden. It then posts the
 * bean's drugId to the server and lists the returned record times. The response is a JSON array:
 * its length becomes the count line, and each element's createDate becomes a numbered, justified
 * entry in one styled text.
 */
package com.norvotec.norvotec831.activity;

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
import com.norvotec.norvotec831.beans.RTStatistical;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.TextUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrugRehabilitationTerminalDesActivity extends BaseActivity {
    private RTStatistical bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_des);
        // The bean arrives as a Serializable extra; when it is missing, the layout keeps its
        // defaults and no request is sent.
        bean = (RTStatistical) getIntent().getSerializableExtra("bean");
        setTitle("统计详情");
        if (bean != null) {
            ((TextView) findViewById(R.id.leave_name)).setText(bean.getDrugName());
            // Hides the parts of the shared layout that do not apply to a statistic.
            findViewById(R.id.leave_ll).setVisibility(View.GONE);
            findViewById(R.id.leave_state_icon).setVisibility(View.GONE);
            findViewById(R.id.button_ok).setVisibility(View.GONE);
            getData();
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("drugId", bean.getDrugId());
        // A progress dialog from ProgressDialogUtil is passed in with the request.
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.DANCE_ITEM, map, ProgressDialogUtil.getProgressDialog3(this), d -> {
            log("终端统计详情", d);
            if (d != null) {
                JSONArray array;
                try {
                    array = new JSONArray(d);
                    ((TextView) findViewById(R.id.leave_state)).setText("已统计" + array.length() + "次");
                    if (array.length() > 0) {
                        SpannableStringBuilder sBuilder = new SpannableStringBuilder();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            // Label and value get different styles and colors: 0x66000000 is black
                            // at 40% opacity and 0xcc000000 is black at 80%.
                            justifyString(sBuilder, "第" + (i + 1) + "次时间：", 6, 0x66000000);
                            justifyString(sBuilder, DateUtil.getDay2(jsonObject.optString("createDate")), 0, 0xcc000000);
                            // The blank-line separator goes only between entries, so 3 records get
                            // two separators and no trailing gap.
                            if (i != array.length() - 1) {
                                sBuilder.append("\n\n");
                            }
                        }
                        ((TextView) findViewById(R.id.leave_content)).setText(sBuilder);
                    }
                } catch (Exception e) {
                    // Any parse failure is printed, and whatever texts were already set stay on
                    // screen.
                    e.printStackTrace();
                }
            } else {
                showToast("获取数据失败");
            }
        });
    }

    /**
     * Thin wrapper that forwards to TextUtil.justifyString, keeping the loop body short.
     */
    private void justifyString(SpannableStringBuilder sBuilder, String str, int style, int color) {
        TextUtil.justifyString(sBuilder, str, style, color);
    }

    /**
     * Returns 0, and the connection and message callbacks below are left empty.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onConnectFinished(boolean z) {
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onMessageReceived(Message message) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }

    @Override
    public void onReplyReceived(ReplyBody body) {
    }

    @Override
    public void onSendFinished(SentBody body) {
    }
}
