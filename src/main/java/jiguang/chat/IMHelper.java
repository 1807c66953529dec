/*
 * Static helpers around the JMessage IM client: registration that falls through to login, logout,
 * opening a one-to-one chat, the unread badge and a login check. register is the public way to
 * sign in. It treats both success and the user_exist code as success and then calls login. On
 * success, login reports through OnCallback, caches the password and avatar path, makes sure a
 * local UserEntry exists and pushes the nickname. Outcomes arrive asynchronously, so callers learn
 * them only through OnCallback.
 */
package jiguang.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;
import jiguang.chat.utils.ToastUtil;
import jiguang.chat.utils.dialog.LoadDialog;

import org.greenrobot.eventbus.EventBus;

public class IMHelper {

    /**
     * register accepts this result code alongside 0, so an account that is already registered
     * still goes on to login.
     */
    private static int user_exist = 898001;

    /**
     * 缓存登录极光IM
     */
    private static void login(String id, final String psw, String nick, final OnCallback callback){
        JMessageClient.login(id, psw, new BasicCallback() {
            @Override
            public void gotResult(int i, String msg) {
                Log.e("极光IM登录----",i + "---" + msg);
                // The callback fires before the caching below, so a caller that reacts to success
                // cannot yet rely on the cached password or avatar path.
                if (i == 0) {
                    if (callback != null){
                        callback.onSuccess(true);
                    }
                    //极光登录成功后，也要记住密码
                    SharePreferenceManager.setCachedPsw(psw);

                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    // A missing avatar file clears the cached path instead of leaving an old one.
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }


                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // A UserEntry is created only when none exists for this username and app key,
                    // so repeated logins do not duplicate it.
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (null == user) {
                        user = new UserEntry(username, appKey);
                        user.save();
                    }

                    //登录成功后更新一下昵称
                    myInfo.setNickname(nick);
                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, null);
                } else {

                    if (callback != null){
                        callback.onSuccess(false);
                    }
                }
            }
        });
    }

    /**
     * 登出极光IM
     */
    public static void logout(Context context){
        // Username and avatar path are cached before the client logs out. With no current user
        // this step is skipped, but notifications are still cleared.
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo != null) {
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            if (myInfo.getAvatarFile() != null) {
                SharePreferenceManager.setCachedAvatarPath(myInfo.getAvatarFile().getAbsolutePath());
            }
            JMessageClient.logout();
        }
        NotificationManager nm = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        //清除全部通知
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * 注册极光IM
     */
    public static void register(final String id, final String psw , final String nick, String avatar, final OnCallback callback){
        final RegisterOptionalUserInfo info = new RegisterOptionalUserInfo(); //创建一个选填性的用户信息
        info.setNickname(nick);
        // The avatar is attached only when the string ends in .jpeg, .png or .jpg; otherwise
        // registration goes ahead without one.
        if (avatar.endsWith(".jpeg") || avatar.endsWith(".png") || avatar.endsWith(".jpg")) {
            info.setAvatar(avatar);
        }

        JMessageClient.register(id, psw, info, new BasicCallback() {
            @Override
            public void gotResult(int i, String msg) {
                Log.e("极光IM注册----",i + "---" + msg);
                if (i == 0 || i == user_exist) {
                    login(id, psw, nick, callback);
                } else {
                    if (callback != null){
                        callback.onSuccess(false);
                    }
                }
            }
        });
    }

    /**
     * 创建极光IM 一对一会话
     */
    public static void createSingleChat(final Activity context, String targetId){
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        LoadDialog.show(context);
        JMessageClient.getUserInfo(targetId, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, final UserInfo info) {
                // The loading dialog is dismissed first, on both success and failure.
                LoadDialog.dismiss(context);
                if (responseCode == 0) {
                    final Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("targetId", info.getUserName());
                    intent.putExtra("targetAppKey", info.getAppKey());
                    // Title fallback order is note name, then nickname, then display name, then
                    // username; each is used only when the one before it is empty.
                    String title = info.getNotename();
                    if (TextUtils.isEmpty(title)) {
                        title = info.getNickname();
                        if (TextUtils.isEmpty(title)) title = info.getDisplayName();
                        if (TextUtils.isEmpty(title)) title = info.getUserName();
                    }
                    intent.putExtra("conv_title", title);
                    Conversation conversation = JMessageClient.getSingleConversation(info.getUserName(), info.getAppKey());
                    // A conversation is created only when none exists, and a createConversation
                    // event on EventBus announces it. ChatActivity starts either way, and the
                    // calling activity then finishes.
                    if (conversation == null) {
                        conversation = Conversation.createSingleConversation(info.getUserName(), info.getAppKey());
                        EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation).setConversation(conversation).build());
                    }
                    context.startActivity(intent);
                    context.finish();
                } else {
                    ToastUtil.shortToast(context, "对方尚未开通此功能");
                }
            }
        });
    }

    /**
     * 设置消息未读数
     */
    public static void setUnReadMsg(final TextView mAllUnReadMsg){
        // The count is read on the calling thread, and only the view update is posted to the UI
        // thread. For example, 42 shows "42", 150 shows "99+", and 0 hides the badge.
        final int count  = JMessageClient.getAllUnReadMsgCount();
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAllUnReadMsg != null) {
                    if (count > 0) {
                        mAllUnReadMsg.setVisibility(View.VISIBLE);
                        if (count < 100) {
                            mAllUnReadMsg.setText("" + count);
                        } else {
                            mAllUnReadMsg.setText("99+");
                        }
                    } else {
                        mAllUnReadMsg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Counts as logged in exactly when the client returns current user info.
     */
    public static boolean isLogin(){
        UserInfo myInfo = JMessageClient.getMyInfo();
        return myInfo != null;
    }

    public static void updateHeader(String header){

    }

    public interface OnCallback{
        /**
         * 完成极光IM登录相关操作后回调
         */
        public void onSuccess(boolean result);
    }

}
