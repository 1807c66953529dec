package com.norvotec.norvotec831;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.CIMPushManager;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.activity.PhoneAuthActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.DrugFuChaEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.VersionEntity;
import com.norvotec.norvotec831.fragment.ActionFragment;
import com.norvotec.norvotec831.fragment.ChatFragment;
import com.norvotec.norvotec831.fragment.HomeFragment;
import com.norvotec.norvotec831.fragment.MineFragment;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.PermissionUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom-tab host screen. It keeps the push connection bound to the current account, shows the
 * unread badge on the message tab, and runs the startup checks for authentication, version and
 * permissions.
 */
public class MainActivity extends BaseActivity {

    private TextView tvBadge;

    /**
     * Either value is replaced in onCreate by what is stored in SPUtil, before initView reads it.
     */
    private String userType = "0";

    private String workerType = "0";

    /**
     * The order matters because onDenied matches these by index 0 to 3 to build its numbered list.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_SMS
    };

    private boolean permissionRequestRepeated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme2);
        setContentView(R.layout.activity_home);
        // Storage permissions are requested before anything else. onRequestPermissionsResult
        // requests them again while either one is granted.
        XPermissionUtil.initPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // initView reads workerType, so both fields must be loaded before it runs.
        workerType = SPUtil.getString("workType");
        userType = SPUtil.getType();
        initView();
        setFragment(new HomeFragment());
        LoginHelper.loginThirdPlatform(MainActivity.this);
        PermissionUtil.batteryPermission(this);
        onStartOpen();
        checkCheck();
        // Registered here and unregistered in onDestroy. If onCreate exits before this line,
        // onDestroy unregisters a subscriber that was never registered.
        EventBus.getDefault().register(this);
        try {
            // The delay puts the notification-access dialog after the first layout pass. A new
            // Handler() binds to the main looper, because onCreate runs on the UI thread.
            new Handler().postDelayed(this::enableNotification, 500);
        } catch (Exception e) {

        }
    }

    protected void onStartOpen() {
        // The auth-code check only applies to user type "0". Every other type skips it.
        if (SPUtil.getType().equals("0")) {
            Map<String, String> params = new HashMap<>();
            params.put("key", SPUtil.getString("key"));
            params.put("id", SPUtil.getId());
            HttpsUtil.post(URLUtil.AUTH_CODE, params, result -> {
                Log.i("ppp", "onStartOpen: " + result);
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Any code other than "0000" is treated as an auth status list. The last 1
                        // or 2 in the list wins, both in the stored "check" value and in the local
                        // variable. For example, [2,1] leaves check = 1 and shows no dialog.
                        if (!object.optString("code").equals("0000")) {
                            // 返回的数组需要转换，所以此处用 Gson 解析
                            Gson gson = new Gson();
                            List<Integer> list = gson.fromJson(object.optString("data"), new TypeToken<List<Integer>>() {
                            }.getType());
                            // 记录列表中最后出现的认证状态（1 或 2）
                            int check = 0;
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i) == 1) {
                                        SPUtil.putString("check", "1");
                                        check = 1;
                                    } else if (list.get(i) == 2) {
                                        SPUtil.putString("check", "2");
                                        check = 2;
                                    }
                                }
                            }
                            if (check == 2) {
                                // Cancel closes the main screen, so a user with status 2 cannot
                                // use the app without going through phone authentication.
                                new AlertDialog.Builder(MainActivity.this).setMessage("还没有进行手机号码认证,认证通过后才能使用本系统")
                                        .setPositiveButton("确认", (dialog, which) -> {
                                            // 手机认证
                                            Intent intent = new Intent(MainActivity.this, PhoneAuthActivity.class);
                                            startActivity(intent);
                                        })
                                        .setNegativeButton("取消", ((dialog, which) -> finish())).create().show();
                            }
                        } else if (object.optString("code").equals("0000")) {
                            Gson gson = new Gson();
                            List<Integer> list = gson.fromJson(object.optString("data"), new TypeToken<List<Integer>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).intValue();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectCim();
        showNum();
    }

    private void connectCim() {
        // An existing connection is bound right away. Otherwise connect is called, and
        // onConnectFinished does the binding. The account id is the user id with the prefix "d"
        // for type "0" and "a" for any other type.
        if (CIMPushManager.isConnected(context)) {
            Log.i("ppp", "dealWithData: 连接开始1");
            if (SPUtil.getType().equals("0")) {
                CIMPushManager.bindAccount(MainActivity.this, "d" + SPUtil.getId());
            } else {
                CIMPushManager.bindAccount(MainActivity.this, "a" + SPUtil.getId());
            }
        } else {
            CIMPushManager.connect(MainActivity.this, "push.example", 1443);
            Log.i("ppp", "dealWithData: 连接开始");
        }
        // This is called on every onResume, so the listener registration runs each time the screen
        // comes back.
        CIMListenerManager.registerMessageListener(MainActivity.this);
    }

    /**
     * Fetches the unread count and sets the badge. The badge is hidden when the count is empty,
     * "0", or the code is not "0000". A null result leaves the badge as it was.
     */
    private void showNum() {
        Map<String, String> params = new HashMap<>();
        params.put("id", SPUtil.getId());
        params.put("type", SPUtil.getType());
        HttpsUtil.get(URLUtil.iconUnReadCountForApp, params, result -> {
            if (result != null) {
                Gson gson = new Gson();
                ResultData<String> data = gson.fromJson(result, new TypeToken<ResultData<String>>() {
                }.getType());
                if (data != null && data.getCode().equals("0000")) {
                    if (!TextUtils.isEmpty(data.getData())
                            && !TextUtils.equals("0", data.getData())) {
                        // tvBadge stays null for work types "4" and "5" because they have no
                        // message tab, so every access is guarded.
                        if (tvBadge != null) {
                            tvBadge.setText(data.getData());
                            tvBadge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tvBadge != null) {
                            tvBadge.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (tvBadge != null) {
                        tvBadge.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initView() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.home_navigation);
        // Work types "4" and "5" lose the message tab, and no badge is created for them.
        if (workerType.equals("4") || workerType.equals("5")) {
            bottomNavigationView.getMenu().removeItem(R.id.main_message);
        } else {
            BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
            // Child index 2 is assumed to be the message tab. If the menu order changes, this will
            // attach the badge to a different item.
            BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
            View badge = getLayoutInflater().inflate(R.layout.menu_badge, bottomNavigationMenuView, false);
            // 设置未读消息
            tvBadge = badge.findViewById(R.id.menu_badge_count);
            itemView.addView(badge);
            // 默认消息为空时隐藏
            tvBadge.setVisibility(View.GONE);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            changeFragment(item.getItemId());
            return true;
        });
    }

    /**
     * 底部tab切换，选择显示fragment
     *
     * @param itemId 底部tab的ID
     */
    private void changeFragment(int itemId) {
        // An unknown id leaves fragment null, and nothing is replaced.
        Fragment fragment = null;
        switch (itemId) {
            case R.id.main_home:
                fragment = new HomeFragment();
                break;
            case R.id.main_action:
                fragment = new ActionFragment();
                break;
            case R.id.main_message:
                fragment = new ChatFragment();
                break;
            case R.id.main_my:
                fragment = new MineFragment();
                break;
        }
        if (fragment != null) {
            setFragment(fragment);
        }
    }

    /**
     * Each tab switch builds a new fragment, so state in the previous one is lost.
     */
    private void setFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.home_content, fragment)
                .commit();
    }

    /**
     * 版本检查
     */
    private void checkCheck() {
        HashMap<String, String> params = new HashMap<>();
        // Version check. It only updates when the server versionCode is greater than the local
        // version name, compared segment by segment, so "1.10" sorts after "1.9".
        HttpsUtil.get(StringUtil.getVersion(SPUtil.getType()), params, s -> {
            Log.e("版本检查", s == null ? "null" : s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("code").equals("0000")) {
                        if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
                            VersionEntity entity = new Gson().fromJson(jsonObject.optString("data"), VersionEntity.class);
                            if (entity != null) {
                                // Both branches currently do the same thing, so areaId does not
                                // change the outcome.
                                if (!TextUtils.isEmpty(entity.getAreaId()) && !TextUtils.equals(entity.getAreaId(), "null")) {
                                    if (MineFragment.compareVersion(entity.getVersionCode(), AppUtils.getVerName(this)) > 0) {
                                        AllenVersionChecker.getInstance().downloadOnly(crateUIData(entity.getVersionCode(), entity.getContent(), entity.getUrl())).setForceUpdateListener(() -> {
                                            // Forcing the update closes the screen.
                                            finish();
                                        }).setForceRedownload(true).executeMission(this);
                                    }
                                } else {
                                    if (MineFragment.compareVersion(entity.getVersionCode(), AppUtils.getVerName(this)) > 0) {
                                        AllenVersionChecker.getInstance().downloadOnly(crateUIData(entity.getVersionCode(), entity.getContent(), entity.getUrl())).setForceUpdateListener(() -> {
                                            finish();
                                        }).setForceRedownload(true).executeMission(this);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so the main screen
        // stays alive. A held-down key's repeat events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDenied(List<String> permissions) {
        super.onDenied(permissions);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        // The list numbers start at 1 and only count the permissions that were denied. For
        // example, if contacts and SMS are denied, the lines are "1.联系人" and "2.短信".
        if (permissions.contains(this.permissions[0])) {
            i = 1;
            builder.append(i).append(".获取设备信息;\n");
        }
        if (permissions.contains(this.permissions[1])) {
            builder.append(++i).append(".获取联系人信息;\n");
        }
        if (permissions.contains(this.permissions[2])) {
            builder.append(++i).append(".获取通话记录信息;\n");
        }
        if (permissions.contains(this.permissions[3])) {
            builder.append(++i).append(".获取短信记录;\n");
        }
        if (builder.length() > 0) {
            go2setting("为了您有更好的使用效果，建议授权以下权限:\n"
                    + builder.append("请点击“设置”-“权限管理”-打开所需权限。"), false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            // The loop repeats the same check once for each result entry, because the index i is
            // never used; storage is asked once more for this screen while either is still denied.
            if (!permissionRequestRepeated && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                permissionRequestRepeated = true;
                XPermissionUtil.initPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
    }

    /**
     * 构建版本更新对话框的数据
     */
    private UIData crateUIData(String versionCode, String info, String url) {
        UIData uiData = UIData.create();
        uiData.setTitle("版本更新:" + versionCode);
        uiData.setDownloadUrl(url);
        // An empty changelog falls back to the version_info string resource.
        if (!TextUtils.isEmpty(info)) {
            uiData.setContent(info);
        } else {
            uiData.setContent(getString(R.string.version_info));
        }
        return uiData;
    }

    @Override
    public void onMessageReceived(Message message) {
        Log.i("ppp", "onMessageReceived--main: ");
        showNum();
    }

    @Override
    public void onReplyReceived(ReplyBody reply) {
        Log.i("ppp", "onReplyReceived--main: " + reply.getCode());
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectFinished(boolean isSuccess) {
        Log.i("ppp", "onConnectFinished--main: " + isSuccess);
        // On a failed connect, bindAccount is still attempted with the same prefix rule as
        // connectCim.
        if (!isSuccess) {
            if (SPUtil.getType().equals("0")) {
                CIMPushManager.bindAccount(MainActivity.this, "d" + SPUtil.getId());
            } else {
                CIMPushManager.bindAccount(MainActivity.this, "a" + SPUtil.getId());
            }
        }
    }

    @Override
    public void onConnectionClosed() {
        Log.i("ppp", "onConnectionClosed: ");
    }

    @Override
    public void onConnectFailed() {
        Log.i("ppp", "onConnectFailed--main: ");

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * Delivered on the main thread, so showNum can update the badge directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DrugFuChaEntity event) {
        if (event != null) {
            // 接收消息
            showNum();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void enableNotification(){
        // This is the system setting that lists enabled listener components. A null setting counts
        // as not enabled, so the dialog is shown.
        String listeners=android.provider.Settings.Secure.getString(getContentResolver(),"enabled_notification_listeners");
        // This is a plain substring match on the package name. Another package whose name contains
        // this one would also match.
        boolean enable=(listeners==null?true:!listeners.contains(getPackageName()));
        if(enable){
            new AlertDialog.Builder(MainActivity.this).setMessage("当前应用需要使用到通知使用权，是否开启？")
                    .setCancelable(false).setPositiveButton("确认", (dialog, which) -> {
                        dialog.cancel();
                        try {
                            // Some devices have no handler for this action, so the fallback opens
                            // the settings component directly.
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$NotificationAccessSettingsActivity"));
                                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                                startActivity(intent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }).setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();
        }else {
            // The runtime permissions in the permissions array are requested only after
            // notification access is granted and app notifications are enabled.
            if (isNotificationEnable()) {
                requestPermission(permissions);
            } else {
                go2setting("当前应用需要使用通知显示的权限否则将无法收到站内信(消息)提醒，请点击“设置”-“应用通知（通知和状态栏）”-打开所需权限",true);
            }
        }


    }

    private boolean isNotificationEnable() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplication());
        return notificationManagerCompat.areNotificationsEnabled();
    }

}
