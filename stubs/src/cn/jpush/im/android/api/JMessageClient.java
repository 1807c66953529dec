// Stand-in for the JMessage IM SDK's entry point (cn.jpush.im.android.api.JMessageClient). The
// vendor's cloud service is replaced by the in-memory JMessageServer: accounts registered here can
// log in, look each other up, chat one to one and in groups. Answers come on the main thread, as
// the real SDK's do, with 0 for success or an error code (e.g. logging in to an unregistered
// account answers 801003, registering a taken name 898001).
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.List;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.JMessageServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private JMessageClient() {
    }

    /**
     * Nothing to set up: the service is in this process. Kept so the app's start-up code can call it.
     */
    public static void init(Context context) {
    }

    public static void init(Context context, boolean msgRoaming) {
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo info, BasicCallback callback) {
        answer(callback, JMessageServer.register(userName, password, info));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        answer(callback, JMessageServer.login(userName, password));
    }

    public static void logout() {
        JMessageServer.logout();
    }

    /**
     * The logged-in user's profile, or null when nobody is logged in.
     */
    public static UserInfo getMyInfo() {
        return JMessageServer.myInfo();
    }

    /**
     * Only the nickname field is kept here; every other field answers INVALID_PARAMETER, unlike
     * the SDK, which updates those fields too.
     */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code = field == UserInfo.Field.nickname && info != null
                ? JMessageServer.updateMyNickname(info.getNickname()) : JMessageServer.INVALID_PARAMETER;
        answer(callback, code);
    }

    public static void getUserInfo(String userName, final GetUserInfoCallback callback) {
        final UserInfo info = JMessageServer.myInfo() == null ? null : JMessageServer.userInfo(userName);
        final int code = JMessageServer.myInfo() == null ? JMessageServer.NOT_LOGGED_IN
                : info == null ? JMessageServer.USER_NOT_EXIST : JMessageServer.SUCCESS;
        JMessageServer.answer(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, JMessageServer.describe(code), info);
            }
        });
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return JMessageServer.conversation(ConversationType.single, userName, appKey, false);
    }

    public static Conversation getGroupConversation(long groupId) {
        return JMessageServer.conversation(ConversationType.group, String.valueOf(groupId), null, false);
    }

    /**
     * The logged-in user's conversations, or null when nobody is logged in.
     */
    public static List<Conversation> getConversationList() {
        return JMessageServer.conversationList();
    }

    public static int getAllUnReadMsgCount() {
        return JMessageServer.unreadCount();
    }

    /**
     * Sends a message made by Conversation.createSendMessage; its send-complete callback answers.
     */
    public static void sendMessage(Message message) {
        JMessageServer.send(message);
    }

    /**
     * desc is ignored here, unlike the SDK, which stores it as the group's description.
     */
    public static void createGroup(String name, String desc, final CreateGroupCallback callback) {
        final long groupId = JMessageServer.createGroup(name);
        final int code = groupId < 0 ? JMessageServer.NOT_LOGGED_IN : JMessageServer.SUCCESS;
        JMessageServer.answer(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, JMessageServer.describe(code), groupId);
            }
        });
    }

    public static void addGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        answer(callback, JMessageServer.addGroupMembers(groupId, userNames));
    }

    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        final List<Long> ids = JMessageServer.groupIds();
        final int code = ids == null ? JMessageServer.NOT_LOGGED_IN : JMessageServer.SUCCESS;
        JMessageServer.answer(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, JMessageServer.describe(code), ids);
            }
        });
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        final GroupInfo info = JMessageServer.groupInfo(groupId);
        final int code = info == null ? JMessageServer.NOT_GROUP_MEMBER : JMessageServer.SUCCESS;
        JMessageServer.answer(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, JMessageServer.describe(code), info);
            }
        });
    }

    /**
     * The receiver's public onEventMainThread(MessageEvent / LoginStateChangeEvent) methods are
     * called on the main thread.
     */
    public static void registerEventReceiver(Object receiver) {
        JMessageServer.registerReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        JMessageServer.unregisterReceiver(receiver);
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        JMessageServer.answer(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, JMessageServer.describe(code));
            }
        });
    }
}
