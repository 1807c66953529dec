/*
 * Loads the stored user's profile from the server, shows its plain fields as text, and lets the
 * user change five coded fields before saving them. initData fills the labels and copies parsable
 * server codes into hunYin, shenTi, jiuYe, ysR and home. onClick opens a picker per field that
 * updates both the label and the matching code, and the title-bar button posts those codes back.
 * Marriage, job and income start from numeric defaults, so they still parse on save when nothing
 * was loaded. The "familyS" preference carries the family choice between loading, the home dialog
 * and saving, and is cleared after a successful save.
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.UserInfoEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.BaseStatusDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class IndividualActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAccount;
    private TextView tvUsername;
    private TextView tvSex;
    private TextView tvEducation;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView mTitleTextadd;
    private LinearLayout mBtHunyin;
    private TextView mTvHunyin;
    private LinearLayout mBtShenti;
    private TextView mTvShenti;
    private LinearLayout mBtJiuye;
    private TextView mTvJiuye;
    private LinearLayout mBtYsr;
    private TextView mTvYsr;
    private LinearLayout mBtHome;
    private TextView mTvHome;
    /**
     * Marital status code kept as a string and parsed to int on save. The default "3" stays until
     * a server value parses or the picker sets one.
     */
    private String hunYin = "3";
    private String jiuYe = "9";
    private String ysR = "8";
    /**
     * Health code is sent as a string without parsing. The load assigns it before the empty check,
     * so an empty or unparsable server value replaces the default "7" while the label stays
     * unchanged.
     */
    private String shenTi = "7";
    /**
     * Family value taken from getHomeText or from the home dialog. It is null until one of them
     * sets it, and it is sent on save as it stands.
     */
    private String home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual);
        initViews();
        // initData runs after initViews because its callback writes into the views looked up
        // there.
        initData();

    }

    private void initViews() {
        setTitle("个人资料");

        tvAccount = this.findViewById(R.id.individual_username);
        tvUsername = this.findViewById(R.id.individual_name);
        tvSex = this.findViewById(R.id.individual_sex);
        tvEducation = this.findViewById(R.id.individual_education);
        tvPhone = this.findViewById(R.id.individual_phone);
        tvAddress = this.findViewById(R.id.individual_residence);

        // The title-bar text view is turned into the visible save button, handled by the
        // title_textadd branch of onClick.
        mTitleTextadd = (TextView) findViewById(R.id.title_textadd);
        mTitleTextadd.setText("保存");
        mTitleTextadd.setOnClickListener(this);
        mTitleTextadd.setVisibility(View.VISIBLE);

        mTvHunyin = (TextView) findViewById(R.id.tv_hunyin);
        mBtHunyin = (LinearLayout) findViewById(R.id.bt_hunyin);

        mTvShenti = (TextView) findViewById(R.id.tv_shenti);
        mBtShenti = (LinearLayout) findViewById(R.id.bt_shenti);

        mTvJiuye = (TextView) findViewById(R.id.tv_jiuye);
        mBtJiuye = (LinearLayout) findViewById(R.id.bt_jiuye);

        mTvYsr = (TextView) findViewById(R.id.tv_ysr);
        mBtYsr = (LinearLayout) findViewById(R.id.bt_ysr);

        mTvHome = (TextView) findViewById(R.id.tv_home);
        mBtHome = (LinearLayout) findViewById(R.id.bt_home);

        mBtHunyin.setOnClickListener(this);
        mBtShenti.setOnClickListener(this);
        mBtJiuye.setOnClickListener(this);
        mBtYsr.setOnClickListener(this);
        mBtHome.setOnClickListener(this);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("drugId", SPUtil.getId());
        // The profile is fetched with a GET keyed by the stored user id.
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.drugInfo, params, response -> {
            if (response != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData<UserInfoEntity>>() {
                }.getType();
                ResultData<UserInfoEntity> data = gson.fromJson(response, type);
                // Only a response whose code equals "0000" fills the screen. Any other code is
                // ignored without a message, and a null response shows a toast.
                if (data != null && "0000".equals(data.getCode())) {
                    if (data.getCode() != null) {
                        tvAccount.setText(data.getData().getUserName());
                        tvUsername.setText(data.getData().getName());
                        tvPhone.setText(data.getData().getPhone());
                        tvAddress.setText(data.getData().getAbode());
                        // Education and sex are shown through StringUtil mappings of the raw
                        // values.
                        tvEducation.setText(StringUtil.getEdu(data.getData().getEducation()));
                        tvSex.setText(StringUtil.getSex(data.getData().getSex()));

                        // Invalid or missing codes leave the corresponding label unchanged
                        try {
                            // hunYin takes the server value only after it parses, so a null or
                            // non-numeric value leaves the default in place.
                            String marriage = data.getData().getMarriage();
                            mTvHunyin.setText(StringUtil.getHunYinText(Integer.parseInt(marriage)));
                            hunYin = marriage;
                        } catch (Exception e) {
                        }

                        try {
                            shenTi = data.getData().getHealthState();
                            if (!TextUtils.isEmpty(shenTi)) {
                                mTvShenti.setText(StringUtil.getShenTiTextArray(Integer.parseInt(shenTi)));
                            }
                        } catch (Exception e) {
                        }


                        try {
                            // The field is only overwritten once the value passes the empty check
                            // and parses.
                            String job = data.getData().getJobInfo();
                            if (!TextUtils.isEmpty(job)) {
                                mTvJiuye.setText(StringUtil.geJiuYeTextArray(Integer.parseInt(job)));
                                jiuYe = job;
                            }
                        } catch (Exception e) {
                        }


                        try {
                            // The income code replaces the default, and the label is set, only for
                            // a parsable value.
                            String income = data.getData().getIncome();
                            if (!TextUtils.isEmpty(income)) {
                                mTvYsr.setText(StringUtil.geYSRTextArray(Integer.parseInt(income)));
                                ysR = income;
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // getHomeText gets the raw family value and the home label, and its
                            // return value becomes the family value sent on save.
                            home = StringUtil.getHomeText(data.getData().getFamily(), mTvHome);
                            // Copies the stored "family" entry into "familyS". The home dialog
                            // later overwrites it with a non-empty choice, and a successful save
                            // clears it.
                            SPUtil.putString("familyS",SPUtil.getString("family"));
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                showToast("获取数据失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_hunyin) {
            // Each picker is built from a StringUtil option list. On confirm, getStatusEntity
            // gives the chosen name for the label and its id for the saved code. Closing the
            // picker without confirming leaves both unchanged.
            BaseStatusDialog stringDialog2 = new BaseStatusDialog(this, StringUtil.getHunYin());
            stringDialog2.setOnClickDataListener(new BaseStatusDialog.OnClickDataListener() {

                @Override
                public void onSuccess() {
                    mTvHunyin.setText(stringDialog2.getStatusEntity().getName());
                    hunYin = stringDialog2.getStatusEntity().getId();
                }

                @Override
                public void onDismiss() {

                }
            });
            stringDialog2.show();
        } else if (v.getId() == R.id.bt_shenti) {
            // Health uses the same picker flow, and the chosen id is kept as the string sent on
            // save.
            BaseStatusDialog stringDialog2 = new BaseStatusDialog(this, StringUtil.getShenTi());
            stringDialog2.setOnClickDataListener(new BaseStatusDialog.OnClickDataListener() {

                @Override
                public void onSuccess() {
                    mTvShenti.setText(stringDialog2.getStatusEntity().getName());
                    shenTi = stringDialog2.getStatusEntity().getId();
                }

                @Override
                public void onDismiss() {

                }
            });
            stringDialog2.show();

        } else if (v.getId() == R.id.bt_jiuye) {
            // Employment picker. Its id must parse as an int, since save converts jiuYe.
            BaseStatusDialog stringDialog2 = new BaseStatusDialog(this, StringUtil.getJiuYe());
            stringDialog2.setOnClickDataListener(new BaseStatusDialog.OnClickDataListener() {

                @Override
                public void onSuccess() {
                    mTvJiuye.setText(stringDialog2.getStatusEntity().getName());
                    jiuYe = stringDialog2.getStatusEntity().getId();
                }

                @Override
                public void onDismiss() {

                }
            });
            stringDialog2.show();
        } else if (v.getId() == R.id.bt_ysr) {
            // Monthly income picker. Its id is parsed to int on save.
            BaseStatusDialog stringDialog2 = new BaseStatusDialog(this, StringUtil.getYueShouRu());
            stringDialog2.setOnClickDataListener(new BaseStatusDialog.OnClickDataListener() {

                @Override
                public void onSuccess() {
                    mTvYsr.setText(stringDialog2.getStatusEntity().getName());
                    ysR = stringDialog2.getStatusEntity().getId();
                }

                @Override
                public void onDismiss() {

                }
            });
            stringDialog2.show();
        } else if (v.getId() == R.id.bt_home) {
            // The home dialog returns a display title and a check value. An empty check still
            // updates the label and home but leaves "familyS" as it was.
            DialogUtils.showHomeDialog(this, StringUtil.getHome(), (title, check) -> {
                mTvHome.setText(title);
                home = check;
                if(!TextUtils.isEmpty(check)){
                    SPUtil.putString("familyS",home);
                }
            });
        } else if (v.getId() == R.id.title_textadd) {
            // Save body: marriage, jobInfo and income are sent as ints, and healthState and family
            // as strings, possibly null.
            Map<String, Object> params = new HashMap<>();
            params.put("id", SPUtil.getId());
            // Integer.parseInt throws on a null or non-numeric code; loaded codes are only kept
            // when they parse.
            params.put("marriage", Integer.parseInt(hunYin));
            params.put("healthState", shenTi);
            params.put("jobInfo", Integer.parseInt(jiuYe));
            params.put("income", Integer.parseInt(ysR));
            params.put("family", home);
            // This postJson overload takes the activity and a fresh progress dialog for the
            // request.
            HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.updateDrugInfo, params, ProgressDialogUtil.getProgressDialog3(this), response -> {
                if (response != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResultData>() {
                    }.getType();
                    ResultData data = gson.fromJson(response, type);
                    if (data != null && data.getCode().equals("0000")) {
                        // On success "familyS" is cleared and the screen closes. A non-"0000"
                        // reply shows the server's remark, and an unreadable one shows a generic
                        // failure toast.
                        SPUtil.putString("familyS","");
                        showToast("保存成功");
                        finish();
                    } else if (data != null) {
                        showToast(data.getRemark());
                    } else {
                        showToast("数据保存失败");
                    }
                } else {
                    showToast("数据保存失败");
                }
            });
        }
    }

    /**
     * Overrides of BaseActivity's connection and message callbacks. This screen does nothing with
     * them.
     */
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }


}
