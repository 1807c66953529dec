/*
 * Runs the login screen. It fills the form from saved credentials, checks the input and the
 * privacy consent, and posts the username, password and stored app uuid to the login URL, passing
 * the reply to LoginHelper. A second path logs in by the device's phone number through
 * BingPhoneUtil, where the Handler message code chooses between LoginHelper, a no-matching-account
 * dialog and a failure toast. SPUtil preferences carry state across launches: the remembered
 * username and password, the login-page flag and the uuid sent with each request. Permissions are
 * requested on creation. Denials lead either to a settings prompt or to one repeated request for
 * storage access.
 */
package com.norvotec.norvotec831.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.application.JGApplication;
import com.norvotec.norvotec831.utils.BingPhoneUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;
import com.norvotec.norvotec831.work.ChangeWorkActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private EditText etUsername, etPassword;
    private TextView btYongHu,btXieyi;
    private CheckBox cbRemember;
    private CheckBox mCheckBox;
    private ProgressDialog progressDialog;
    private TextView mBtChange;
    private ImageView mBtShowPwd;
    /**
     * True while the password is masked, so the first tap on the eye button reveals it.
     */
    private boolean isShow = true;
    /**
     * Limits the storage re-request in onRequestPermissionsResult to once per activity instance.
     */
    private boolean permissionRequestRepeated;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The permissions array is a field initializer, so it is already filled here even though
        // it is declared further down the file.
        XPermissionUtil. initPermission(this, permissions);
        // initView must run before initLoginData, because initLoginData writes into the EditText
        // and CheckBox references that initView assigns.
        initView();
        initLoginData();
        SPUtil.putBoolean("isLoginPage",true);
        JGApplication.init(this);
    }

    private void initView() {
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        cbRemember = findViewById(R.id.login_user);
        mCheckBox = findViewById(R.id.mCheckBox);
        btXieyi = findViewById(R.id.bt_xieyi);
        btYongHu = findViewById(R.id.bt_yonghu);
        findViewById(R.id.bt_login_login).setOnClickListener(this);
        findViewById(R.id.reset_password).setOnClickListener(this);
        findViewById(R.id.login_one_key_login).setOnClickListener(this);
        findViewById(R.id.login_logo).setOnClickListener(this);
        findViewById(R.id.login_quick).setOnClickListener(this);
        btXieyi.setOnClickListener(this);
        btYongHu.setOnClickListener(this);
        mBtChange = findViewById(R.id.bt_change);
        mBtChange.setOnClickListener(this);
        mBtShowPwd = findViewById(R.id.bt_show_pwd);
        mBtShowPwd.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each case routes one clickable view registered in initView. Ids without a case are
        // ignored.
        switch (view.getId()){
            case R.id.bt_change:
                startActivity(new Intent(this, ChangeWorkActivity.class).putExtra("from","from"));
                break;
            case R.id.bt_show_pwd:
                // The icon and transformation are swapped together, and then isShow is flipped.
                // Starting from true, one tap shows plain text with icon_chakan_2 and a second tap
                // masks it again with icon_chakan_1.
                if (isShow){
                    mBtShowPwd.setImageResource(R.mipmap.icon_chakan_2);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    mBtShowPwd.setImageResource(R.mipmap.icon_chakan_1);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShow = !isShow;
                break;
            case R.id.bt_yonghu:
                startActivity(new Intent(this, WebHtmlActivity.class).putExtra("title","用户协议"));
                break;
            case R.id.bt_xieyi:
                // Opens the same WebHtmlActivity as the user agreement case, but without a title
                // extra.
                startActivity(new Intent(this, WebHtmlActivity.class));
                break;
            case R.id.bt_login_login: // 登录
                // Checks run in order (account, password, then consent), and each one returns
                // early, so nothing is saved to preferences unless all three pass.
                if (isEmpty(etUsername,"请输入账号")) return;
                if (isEmpty(etPassword,"请输入密码")) return;
                if (!mCheckBox.isChecked()){
                    showToast("请同意隐私协议");
                    return;
                }
                // With "remember" checked, both typed strings are stored. Otherwise both keys are
                // overwritten with empty strings, which makes initLoginData leave the form blank
                // on the next launch.
                if (cbRemember.isChecked()) {
                    SPUtil.putString("username",etUsername.getText().toString());
                    SPUtil.putString("password",etPassword.getText().toString());
                } else {
                    SPUtil.putString("username","");
                    SPUtil.putString("password","");
                }
                login();
                break;
            case R.id.login_one_key_login: // 一键登录
                // One-key login requires the same privacy consent as password login, but it needs
                // no typed fields.
                if (!mCheckBox.isChecked()){
                    showToast("请同意隐私协议");
                    return;
                }
                // The Handler callback decodes the result by msg.what. Code 0 with a non-null obj
                // passes the reply string to LoginHelper. Code 1 means no account is bound to this
                // phone number. Anything else, including code 0 with a null obj, shows a failure
                // toast.
                BingPhoneUtil.oneKeyLogin(this, new Handler(msg -> {
                    if (msg.what == 0 && msg.obj != null){
                        new LoginHelper().dealWithData(this, (String) msg.obj);
                    }else if (msg.what == 1){
                        new AlertDialog.Builder(this)
                                .setTitle("提示：")
                                .setMessage("未找到与本机电话号码相匹配的账户信息，请先使用账号密码登录后绑定电话号码！")
                                .setPositiveButton("确认", null)
                                .create()
                                .show();
                    }else {
                        showToast("登录失败");
                    }
                    // Returning false lets the Handler's own handleMessage run after this
                    // callback, instead of consuming the message here.
                    return false;
                }));
                break;
            case R.id.login_quick:
                startActivity(new Intent(this, QuickCollectActivity.class));
                break;
            case R.id.reset_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
        }
    }


    /**
     * 登录按钮
     */
    private void login() {
        //请求参数
        Map<String, String> map = new HashMap<>();
        // The request body sends the field text as typed, without trimming, along with the uuid
        // stored under "uuid" in preferences.
        map.put("username", etUsername.getText().toString());
        map.put("password", etPassword.getText().toString());
        map.put("appUuid", SPUtil.getString("uuid"));
        // The URL is the host from LoginHelper joined to the login path. The progress dialog from
        // ProgressDialogUtil is handed to HttpsUtil, and the callback passes the raw reply to
        // LoginHelper.
        HttpsUtil.post(this, LoginHelper.getHostUrl()+URLUtil.LOGIN_URL, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            LoginHelper.dealWithData(this, result);
            // Dismisses the dialog only while the activity is still alive and the field has been
            // set.
            if (context != null && !isFinishing() && progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }



    /*取出之前保存的账号*/
    private void initLoginData() {
        String username = SPUtil.getString("username");
        String password = SPUtil.getString("password");
        // A non-empty stored username means credentials were remembered. The form is then filled,
        // the caret goes to the end of the username, and "remember" is checked. The stored
        // password is filled even if it is empty.
        if (!username.equals("")){
            etUsername.setText(username);
            etUsername.setSelection(username.length());
            etPassword.setText(password);
            cbRemember.setChecked(true);
        } else {
            cbRemember.setChecked(false);
        }
    }

    //------------------------------------ 通知使用权 start ------------------------------
    /**
     * 是否允许显示通知
     */
    private boolean isNotificationEnable() {
        // Built from the application context, so the result reflects the app-wide notification
        // switch rather than this activity.
        NotificationManagerCompat manage = NotificationManagerCompat.from(getApplication());
        return manage.areNotificationsEnabled();
    }

    private void enableNotification() {
        boolean enable = false;
        String packageName = getPackageName();
        // This secure setting lists the enabled notification listener components as one string. A
        // substring match on the package name counts as granted, and a null value counts as not
        // granted.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (flat != null) {
            enable = flat.contains(packageName);
        }
        if (!enable) {
            // 通知使用权
            new AlertDialog.Builder(this)
                    .setMessage("当前应用需要使用到通知使用权，是否开启？")
                    .setCancelable(false)
                    .setPositiveButton("确认", (dialog, id) -> {
                        dialog.cancel();
                        // 跳转通知使用权设置界面
                        try {
                            // Tries the standard listener-settings action first. If no activity
                            // handles it, the fallback opens the settings app's notification
                            // access screen directly, and a failure there is only printed.
                            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                        } catch (ActivityNotFoundException e) {
                            try {
                                Intent intent = new Intent();
                                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                                intent.setComponent(cn);
                                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                                startActivity(intent);
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("取消", (dialog, id) -> dialog.dismiss())
                    .create()
                    .show();

        } else {
            // When listener access is already granted, the next step depends on whether
            // notifications are allowed. If they are, the runtime permissions are requested. If
            // not, the user is sent to settings with a message about missing in-app message
            // alerts.
            if (isNotificationEnable()) {
                requestPermission(permissions);
            } else {
                go2setting("当前应用需要使用通知显示的权限否则将无法收到站内信(消息)提醒，请点击“设置”-“应用通知（通知和状态栏）”-打开所需权限。", true);
            }
        }
    }
    //------------------------------------ 通知使用权 end ------------------------------
    private boolean isUpload = false;
    /**
     * 权限处理 start
     * 获取所需权限集合
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_SMS,
    };

    @Override
    protected void onGranted() {
        super.onGranted();
        // Marks that every requested permission was granted.
        isUpload = true;
    }

    @Override
    protected void onDenied(List<String> permissionList) {
        super.onDenied(permissionList);
        // When the built message is empty, the denial is treated like a grant and isUpload is set.
        // Otherwise the user is shown the denied permissions and pointed to the permission
        // settings.
        String msg = getPermissionToast(permissionList);
        if (msg.length() > 0) {
            go2setting("当前应用需要以下权限:\n" + msg + "请点击“设置”-“权限管理”-打开所需权限。", true);
        } else {
            isUpload = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The condition ignores the loop index. On the first pass where read or write storage is
        // still not granted, both are requested again and the flag blocks any further re-request.
        // An empty permissions array skips the check entirely.
        for (int i = 0; i < permissions.length; i++) {
            if(!permissionRequestRepeated && (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED||
                     ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)){
                permissionRequestRepeated = true;
                XPermissionUtil. initPermission(LoginActivity.this,new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }

        }
    }
    private void getProgressDialog(Context context) {
        // Shows a dialog with a custom layout that the back key can cancel but a touch outside
        // cannot. setContentView is called after show.
        progressDialog = new ProgressDialog(context);
        if (progressDialog != null) {
            progressDialog.show();
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(R.layout.progress_dialog);
        }
    }
    //------------------------------------ 权限处理 end ------------------------------


    @Override
    public int getEventDispatchOrder() {
        // Fixed order value returned for event dispatch. The code attaches no other meaning to it.
        return 0;
    }

    /**
     * The connection and message callbacks below are left empty, so this screen takes no action on
     * network changes, incoming messages, replies, sends, or connection events.
     */
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onMessageReceived(com.farsunset.cim.sdk.android.model.Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onConnectFailed() {

    }

    /**
     * Closing the connection also needs no handling here, matching the other empty callbacks.
     */
    @Override
    public void onConnectionClosed() {

    }
}
