/*
 * Shows the signed-in user's profile screen. initView wires every row to the fragment's single
 * onClick and adjusts the rows by the stored SPUtil type, and initData fills the avatar and names
 * from SPUtil. onClick either opens the matching activity, runs a logout that needs confirmation,
 * or starts an update check. checkCheck fetches version info over HTTPS and uses compareVersion to
 * choose between an update dialog and an "already latest" toast.
 */
package com.norvotec.norvotec831.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.CIMPushManager;
import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.EcodeActivity;
import com.norvotec.norvotec831.activity.FaceScanningActivity;
import com.norvotec.norvotec831.activity.FeedbackActivity;
import com.norvotec.norvotec831.activity.IndividualActivity;
import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.activity.PhoneAuthActivity;
import com.norvotec.norvotec831.activity.SettingActivity;
import com.norvotec.norvotec831.UpdatePasswordActivity;
import com.norvotec.norvotec831.beans.VersionEntity;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.PushUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.UpdateAppUtils;

import java.util.HashMap;

import jiguang.chat.IMHelper;

import org.json.JSONObject;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The host activity is cached in onAttach, which the fragment lifecycle runs before
     * onCreateView, so initData and the click handlers can use it.
     */
    private Activity activity;
    private TextView my_username;
    private TextView my_name;
    private ImageView ivHeader;
    private ImageView mIvRight;
    private View viewLine;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        my_username = (TextView) view.findViewById(R.id.my_username);
        my_name = (TextView) view.findViewById(R.id.my_name);
        ivHeader = (ImageView) view.findViewById(R.id.my_tou);
        view.findViewById(R.id.my_exit_rl).setOnClickListener(this);
        view.findViewById(R.id.my_individual_rl).setOnClickListener(this);
        view.findViewById(R.id.my_setting_rl).setOnClickListener(this);
        view.findViewById(R.id.my_bind_rl).setOnClickListener(this);
        view.findViewById(R.id.my_password_rl).setOnClickListener(this);
        view.findViewById(R.id.my_feedback_rl).setOnClickListener(this);
        view.findViewById(R.id.my_ewm_rl).setOnClickListener(this);
        view.findViewById(R.id.my_check_version).setOnClickListener(this);
        mIvRight = view.findViewById(R.id.iv_right);
        viewLine = view.findViewById(R.id.view);
        // The face row is clickable only when the stored type is exactly "0". For any other value,
        // the face row, the bind row and the right arrow are hidden, and the divider view is shown
        // instead. The individual row is also disabled there, so its click never fires.
        if (SPUtil.getType().equals("0")) {
            view.findViewById(R.id.my_face_rl).setOnClickListener(this);
        } else {
            view.findViewById(R.id.my_face_rl).setVisibility(View.GONE);
            view.findViewById(R.id.my_bind_rl).setVisibility(View.GONE);
            mIvRight.setVisibility(View.GONE);
            view.findViewById(R.id.my_individual_rl).setEnabled(false);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        String image = SPUtil.getImage();
        // The avatar is loaded only when the stored path is neither empty nor the literal text
        // "null"; otherwise the layout's default image stays.
        if (!image.equals("null") && !image.equals("")) {
            ImageViewUtil.displayHeadPortrait(activity, image, ivHeader);
        }
        my_username.setText(SPUtil.getUserName());//用户名
        my_name.setText(SPUtil.getName());//姓名
    }

    /**
     * Every row shares this handler, and the rows are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_individual_rl:
                startActivity(new Intent(activity, IndividualActivity.class));
                break;
            case R.id.my_exit_rl:
                new AlertDialog.Builder(activity)
                        .setMessage("你确定要退出当前账号吗？")
                        .setPositiveButton("确认", (dialog, which) -> {
                            // The session, push token, IM login, stored preferences and CIM push
                            // connection are torn down one after another. All of this happens
                            // before the host activity is finished, so getActivity() still returns
                            // it.
                            AppUtils.loginOut();
                            PushUtil.cleanToken(getActivity());
                            IMHelper.logout(getActivity());
                            SPUtil.clear();
                            CIMPushManager.destroy(getActivity());
                            Intent intent1 = new Intent(activity, LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK drops every activity in the
                            // current task, so pressing back from the login screen cannot return
                            // here.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                            getActivity().finish();
                        }).setNegativeButton("取消", null).create().show();
                break;
            case R.id.my_setting_rl:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.my_bind_rl:
                startActivity(new Intent(activity, PhoneAuthActivity.class));
                break;
            case R.id.my_password_rl:
                startActivity(new Intent(activity, UpdatePasswordActivity.class));
                break;
            case R.id.my_face_rl:
                Intent intent = new Intent(activity, FaceScanningActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.my_feedback_rl:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.my_ewm_rl:
                startActivity(new Intent(activity, EcodeActivity.class));
                break;
            case R.id.my_check_version:
                checkCheck();
                break;
        }
    }

    /**
     * Requests version info, with no query parameters, from the URL that StringUtil.getVersion
     * builds for the stored type, and handles the reply in the callback.
     */
    private void checkCheck() {
        HashMap params = new HashMap<>();
        HttpsUtil.get(StringUtil.getVersion(SPUtil.getType()), params, s -> {
            Log.e("版本检查", s == null ? "null" : s);
            // A null reply is treated as a failed fetch and shows a toast. A reply whose code is
            // not "0000", or whose data is empty, ends without any message.
            if (s != null) {
                try {
                    // A malformed body, or one with no "code" field, throws a JSONException; the
                    // catch below only prints it.
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("code").equals("0000")) {
                        if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
                            VersionEntity entity =
                                    new Gson().fromJson(jsonObject.optString("data"), VersionEntity.class);
                            if (entity != null) {
                                // Both branches run the same comparison against the installed
                                // version name, whether or not the entity carries an area id.
                                if (TextUtils.isEmpty(entity.getAreaId()) || TextUtils.equals(entity.getAreaId(), "null")) {
                                    // Versions are compared segment by segment, numerically where
                                    // both segments are digits, so "1.10" sorts after "1.9".
                                    if (compareVersion(entity.getVersionCode(), AppUtils.getVerName(getActivity())) > 0) {
                                        UpdateAppUtils.showUpdateApp(getActivity(), entity.getUrl(),
                                                entity.getVersionCode(), entity.getContent());
                                    } else {
                                        ToastUtil.shortToast(getActivity(), "当前已经是最新版本");
                                    }
                                } else if (compareVersion(entity.getVersionCode(), AppUtils.getVerName(getActivity())) > 0) {
                                    UpdateAppUtils.showUpdateApp(getActivity(), entity.getUrl(), entity.getVersionCode(), entity.getContent());
                                } else {
                                    ToastUtil.shortToast(getActivity(), "当前已经是最新版本");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.shortToast(getActivity(), "获取数据失败");
            }
        });
    }

    /**
     * Compares dotted version strings and returns a negative, zero or positive value, like
     * compareTo. The shorter string is padded with "0" segments, so "2" equals "2.0". Segments are
     * trimmed first. When both are 1 to 18 digits, they are compared as longs, which cannot
     * overflow at that length; otherwise String.compareTo is used, so "0a" against "0" is
     * positive.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // The first unequal segment decides the result. For example, "1.2.3" against "1.10"
        // compares 2 with 10 and returns a negative value before the third segment is read.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c = p.matches("\\d{1,18}") && q.matches("\\d{1,18}")
                    ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
