/*
 * Shows a pushed message in a dialog-styled screen and, for push types "1" and "2", lets the user
 * fetch the linked record and open its detail screen. onCreate reads the MessageBean extra, fills
 * the title and scrollable content, and wires the two buttons. The OK button sends a GET with the
 * message id, the stored token and a type flag to one of two endpoints, chosen by push type. The
 * shared handler callback parses the reply, builds a SignBean or UrineBean from its data object,
 * starts SignDesActivity or UrineDesActivity, and closes this screen. The bean field, set in
 * onCreate, is read by both the click listener and the handler.
 */
package com.norvotec.norvotec831.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.MessageBean;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.beans.SignBean;
import com.norvotec.norvotec831.beans.UrineBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogActivity extends Activity {

    /**
     * The message passed in under the "data" extra. It is set once in onCreate and read again by
     * the response handler to pick which bean to build.
     */
    private MessageBean bean;
    /**
     * Created when a request starts and cancelled at the end of the handler, whatever the outcome.
     */
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Account type read from SPUtil, which decides the "type" request parameter in the click
     * listener.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        bean = (MessageBean) getIntent().getSerializableExtra("data");
        // Without a message there is nothing to show, so the screen closes before any view is
        // bound. The return keeps the later lines from dereferencing a null bean.
        if (bean == null) {
            finish();
            return;
        }
        context = this;
        name = SPUtil.getType();
        // A tap outside the dialog window does not close it, so only the two buttons end the
        // screen.
        setFinishOnTouchOutside(false);
        TextView tvContent = findViewById(R.id.dialog_content);
        // Lets long message content scroll inside the TextView instead of being cut off.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.setText(bean.getContent());
        TextView title = findViewById(R.id.dialog_title);
        title.setText(bean.getTitle());
        Button buttonCancel = findViewById(R.id.dialog_cancel);
        buttonCancel.setOnClickListener(v -> finish());
        Button button = findViewById(R.id.dialog_ok);
        // Only push types "1" and "2" have a record to fetch. For any other type the OK button is
        // greyed and disabled, so a tap never reaches the listener's default branch.
        if (!bean.getPushType().equals("1") && !bean.getPushType().equals("2")) {
            button.setTextColor(Color.parseColor("#A9A9A9"));
            button.setEnabled(false);
        }
        button.setOnClickListener(v -> {
            Map<String, String> signParam = new HashMap<>();
            signParam.put("id", bean.getMessageId());
            signParam.put("key", SPUtil.getToken());
            // Example: stored type "0" sends type=1, while stored "1" or "" sends type=0.
            if (name.equals("0")) {
                signParam.put("type", "1");
            } else {
                signParam.put("type", "0");
            }
            // Push type picks the endpoint: "1" queries the sign endpoint and "2" the urine
            // endpoint. Both use the same parameters and the same handler.
            switch (bean.getPushType()) {
                case "1":
                    progressDialog = ProgressDialogUtil.getProgressDialog3(DialogActivity.this);
                    HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_MESSAGE_SIGN, signParam, handler);
                    break;
                case "2":
                    progressDialog = ProgressDialogUtil.getProgressDialog3(DialogActivity.this);
                    HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_MESSAGE_URINE, signParam, handler);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Runs for each reply to the OK request. A null response or a code other than "0000" leaves
     * the screen open and only cancels the progress dialog. On "0000", the data object is mapped
     * to a bean, the detail screen starts and this screen finishes.
     */
    private HttpsUtil.HttpsCallback handler = response -> {
        if (response != null) {
            try {
                JSONObject resObj = new JSONObject(response);
                String code = resObj.optString("code");
                // type is read from the top level of the reply, not from data, and only the urine
                // branch uses it.
                String type = resObj.optString("type");
                if (code.equals("0000")) {
                    JSONObject dataObj = resObj.optJSONObject("data");
                    switch (bean.getPushType()) {
                        case "1":
                            SignBean signBean = new SignBean();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            signBean.setSignId(String.valueOf(dataObj.optInt("id")));
                            // Parsing and then re-formatting with the same pattern normalizes the
                            // upload time. A value that does not match throws ParseException,
                            // which is caught below, so no detail screen opens.
                            signBean.setUploadTime(sdf.format(sdf.parse(dataObj.optString("uploadTime"))));
                            signBean.setPlace(dataObj.optString("place"));
                            signBean.setFkProfessionalName(dataObj.optString("fkProfessionalName"));
                            signBean.setRemake(dataObj.optString("remake"));
                            signBean.setFkDrugInfoName(dataObj.optString("fkDrugInfoName"));
                            // The sign bean's id gets the drug-info name, while the numeric record
                            // id goes to signId.
                            signBean.setId(signBean.getFkDrugInfoName());
                            signBean.setImagePath(dataObj.optString("imagePath"));
                            signBean.setVideoPath(dataObj.optString("videoPath"));
                            PersonBean bean = new PersonBean();
                            bean.setName(signBean.getFkDrugInfoName());
                            startActivity(new Intent(context, SignDesActivity.class).putExtra("signBean", signBean));
                            break;
                        case "2":
                            UrineBean urineBean = new UrineBean();
                            // Defaults to the stored name and is replaced by drugInfo.name when
                            // the reply carries a drugInfo object.
                            urineBean.setId(SPUtil.getName());
                            urineBean.setType(type);
                            urineBean.setUrineid(dataObj.optString("id"));
                            urineBean.setFkDrugInfoId(dataObj.optString("fkDrugInfo"));
                            urineBean.setTestTime(dataObj.optString("testTime"));
                            urineBean.setFkProfessionalId(dataObj.optString("fkProfessionalId"));
                            urineBean.setUrineResult(dataObj.optInt("urineResult"));
                            urineBean.setTestType(dataObj.optInt("testType"));
                            urineBean.setUrinePlace(dataObj.optString("urinePlace"));
                            urineBean.setState(dataObj.optString("urineState"));
                            urineBean.setHelpProfessionalId(dataObj.optString("helpProfessionalId"));
                            urineBean.setUrineCause(dataObj.optString("urineCause"));
                            urineBean.setUrineTime(dataObj.optString("urineTime"));
                            urineBean.setUrineImage(dataObj.optString("urineImage"));

                            urineBean.setUrineVideo(dataObj.optString("urineVideo"));
                            // authManager and drugInfo are optional nested objects, and their
                            // fields are copied only when present.
                            if (dataObj.optJSONObject("authManager") != null) {
                                JSONObject authObj = dataObj.optJSONObject("authManager");
                                urineBean.setHelpProfessionalName(authObj.optString("name"));
                            }
                            if (dataObj.optJSONObject("drugInfo") != null) {
                                JSONObject drugObj = dataObj.optJSONObject("drugInfo");
                                urineBean.setId(drugObj.optString("name"));
                            }
                            startActivity(new Intent(context, UrineDesActivity.class).putExtra("urineBean", urineBean));
                            break;
                    }
                    // The dialog closes after the detail screen is started, so going back from the
                    // detail screen does not show it again.
                    finish();
                }
            } catch (JSONException j) {
                j.printStackTrace();
            } catch (ParseException p) {
                p.printStackTrace();
            }
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    };

    /**
     * Every close path goes through here, including the early exit in onCreate and the cancel
     * button, so the bottom slide animation is applied each time.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.buttom_in, R.anim.buttom_out);
    }
}
