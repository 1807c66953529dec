// Stand-in for the JMessage IM cloud service and the SDK's local store: accounts, the logged-in
// user of this device, conversations, groups and message delivery, all kept in memory. The
// JMessageClient stand-in calls it; a test plays the other side of a chat through its public
// "other side" methods (sendText, sendGroupText, loginElsewhere) and clears it with reset().
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

public final class JMessageServer {

    /** The app key every account of this app belongs to. */
    public static final String APP_KEY = "norvotec831";

    public static final int SUCCESS = 0;
    public static final int NOT_LOGGED_IN = 871300;
    public static final int INVALID_PARAMETER = 871301;
    public static final int LOGIN_USER_NOT_EXIST = 801003;
    public static final int INVALID_PASSWORD = 801004;
    public static final int USER_EXIST = 898001;
    public static final int USER_NOT_EXIST = 898002;
    public static final int NOT_GROUP_MEMBER = 899002;

    private static final Pattern USER_NAME = Pattern.compile("[A-Za-z0-9][A-Za-z0-9_\\-.@]{3,127}");

    private static final class Account {
        final String userName;
        final String password;
        String nickname;
        final String avatar;

        Account(String userName, String password, String nickname, String avatar) {
            this.userName = userName;
            this.password = password;
            this.nickname = nickname;
            this.avatar = avatar;
        }
    }

    private static final class Group {
        final long id;
        final String name;
        final Set<String> members = new LinkedHashSet<>();

        Group(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<Long, Group> groups = new LinkedHashMap<>();
    /** Per user name, that user's conversations by "single:name" / "group:id". */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static String current;
    private static long nextGroupId = 10001;
    private static long nextMessageId = 1;

    private JMessageServer() {
    }

    public static String describe(int code) {
        switch (code) {
            case SUCCESS:
                return "Success";
            case NOT_LOGGED_IN:
                return "user not logged in";
            case INVALID_PARAMETER:
                return "invalid parameter";
            case LOGIN_USER_NOT_EXIST:
                return "user not exist";
            case INVALID_PASSWORD:
                return "invalid password";
            case USER_EXIST:
                return "user exist";
            case USER_NOT_EXIST:
                return "user not exist";
            case NOT_GROUP_MEMBER:
                return "not a member of this group";
            default:
                return "error " + code;
        }
    }

    /** Runs an answer on the main thread, after the call that asked for it has returned. */
    public static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- accounts and login ----

    public static synchronized int register(String userName, String password, RegisterOptionalUserInfo info) {
        if (userName == null || !USER_NAME.matcher(userName).matches()
                || password == null || password.length() < 4 || password.length() > 128) {
            return INVALID_PARAMETER;
        }
        if (accounts.containsKey(userName)) {
            return USER_EXIST;
        }
        accounts.put(userName, new Account(userName, password,
                info == null ? null : info.getNickname(), info == null ? null : info.getAvatar()));
        return SUCCESS;
    }

    public static synchronized int login(String userName, String password) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return INVALID_PARAMETER;
        }
        Account account = accounts.get(userName);
        if (account == null) {
            return LOGIN_USER_NOT_EXIST;
        }
        if (!account.password.equals(password)) {
            return INVALID_PASSWORD;
        }
        current = userName;
        return SUCCESS;
    }

    public static synchronized void logout() {
        current = null;
    }

    public static synchronized UserInfo myInfo() {
        return current == null ? null : userInfo(current);
    }

    public static synchronized UserInfo userInfo(String userName) {
        Account account = userName == null ? null : accounts.get(userName);
        return account == null ? null
                : new UserInfo(account.userName, APP_KEY, account.nickname, account.avatar);
    }

    public static synchronized int updateMyNickname(String nickname) {
        if (current == null) {
            return NOT_LOGGED_IN;
        }
        accounts.get(current).nickname = nickname;
        return SUCCESS;
    }

    // ---- conversations ----

    private static String key(ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    private static Map<String, Conversation> conversationsOf(String owner) {
        Map<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    private static Conversation conversationOf(String owner, ConversationType type, String targetId) {
        Map<String, Conversation> map = conversationsOf(owner);
        Conversation conversation = map.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation(owner, type, targetId);
            map.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    /**
     * The logged-in user's conversation with a user (of this app) or group; created when asked to.
     */
    public static synchronized Conversation conversation(ConversationType type, String targetId, String appKey, boolean create) {
        if (current == null || TextUtils.isEmpty(targetId)
                || (!TextUtils.isEmpty(appKey) && !APP_KEY.equals(appKey))) {
            return null;
        }
        if (create) {
            return conversationOf(current, type, targetId);
        }
        return conversationsOf(current).get(key(type, targetId));
    }

    public static synchronized List<Conversation> conversationList() {
        if (current == null) {
            return null;
        }
        return new ArrayList<>(conversationsOf(current).values());
    }

    public static synchronized int unreadCount() {
        int count = 0;
        if (current != null) {
            for (Conversation conversation : conversationsOf(current).values()) {
                count += conversation.getUnReadMsgCnt();
            }
        }
        return count;
    }

    static synchronized String title(Conversation conversation) {
        if (conversation.getType() == ConversationType.group) {
            Group group = groups.get(Long.valueOf(conversation.getTargetId()));
            return group == null ? conversation.getTargetId() : group.name;
        }
        UserInfo info = userInfo(conversation.getTargetId());
        return info == null ? conversation.getTargetId() : info.getDisplayName();
    }

    // ---- messages ----

    static synchronized Message createSendMessage(Conversation conversation, MessageContent content) {
        UserInfo from = userInfo(conversation.getOwner());
        Message message = new Message(nextMessageId++, conversation, from, content, MessageDirect.send,
                System.currentTimeMillis(), MessageStatus.created);
        conversation.add(message, false);
        return message;
    }

    /**
     * Delivers a message created by the logged-in user to the other user or to every other group
     * member, and answers the message's send-complete callback with the result code.
     */
    public static synchronized int send(Message message) {
        Conversation conversation = message.getConversation();
        String from = conversation.getOwner();
        message.setStatus(MessageStatus.send_going);
        int code;
        if (current == null || !current.equals(from)) {
            code = NOT_LOGGED_IN;
        } else {
            code = deliver(from, conversation.getType(), conversation.getTargetId(), message.getContent());
        }
        // The status is final by the time this returns. In the real SDK, sending goes over the
        // network asynchronously, so the status stays send_going until the server answers.
        message.setStatus(code == SUCCESS ? MessageStatus.send_success : MessageStatus.send_fail);
        final BasicCallback callback = message.getSendCompleteCallback();
        if (callback != null) {
            final int result = code;
            answer(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(result, describe(result));
                }
            });
        }
        return code;
    }

    private static int deliver(String from, ConversationType type, String targetId, MessageContent content) {
        List<String> targets = new ArrayList<>();
        if (type == ConversationType.single) {
            if (!accounts.containsKey(targetId)) {
                return USER_NOT_EXIST;
            }
            targets.add(targetId);
        } else {
            Group group = groups.get(Long.valueOf(targetId));
            if (group == null || !group.members.contains(from)) {
                return NOT_GROUP_MEMBER;
            }
            targets.addAll(group.members);
            targets.remove(from);
        }
        UserInfo fromInfo = userInfo(from);
        long now = System.currentTimeMillis();
        for (String receiver : targets) {
            // A single chat appears on the receiver's side as a conversation with the sender.
            Conversation target = conversationOf(receiver, type, type == ConversationType.single ? from : targetId);
            Message copy = new Message(nextMessageId++, target, fromInfo, content, MessageDirect.receive,
                    now, MessageStatus.receive_success);
            target.add(copy, true);
            if (receiver.equals(current)) {
                post(new MessageEvent(copy));
            }
        }
        return SUCCESS;
    }

    // ---- groups ----

    public static synchronized long createGroup(String name) {
        if (current == null) {
            return -1;
        }
        Group group = new Group(nextGroupId++, name);
        group.members.add(current);
        groups.put(group.id, group);
        return group.id;
    }

    /** Adds all the users or, when one of them has no account, none. */
    public static synchronized int addGroupMembers(long groupId, List<String> userNames) {
        if (current == null) {
            return NOT_LOGGED_IN;
        }
        Group group = groups.get(groupId);
        if (group == null || !group.members.contains(current)) {
            return NOT_GROUP_MEMBER;
        }
        if (userNames == null || userNames.isEmpty()) {
            return INVALID_PARAMETER;
        }
        for (String name : userNames) {
            if (!accounts.containsKey(name)) {
                return USER_NOT_EXIST;
            }
        }
        group.members.addAll(userNames);
        return SUCCESS;
    }

    public static synchronized List<Long> groupIds() {
        if (current == null) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.contains(current)) {
                ids.add(group.id);
            }
        }
        return ids;
    }

    public static synchronized GroupInfo groupInfo(long groupId) {
        Group group = groups.get(groupId);
        return group == null ? null : new GroupInfo(group.id, group.name, new ArrayList<>(group.members));
    }

    // ---- event receivers (JMessageClient.registerEventReceiver) ----

    public static void registerReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregisterReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /** Calls each receiver's public onEventMainThread(event type) on the main thread. */
    private static void post(final Object event) {
        for (final Object receiver : receivers) {
            for (final Method method : receiver.getClass().getMethods()) {
                // Only methods named onEventMainThread are matched. The JMessage SDK also calls a
                // receiver's onEvent methods, on a background thread; this stub never calls them.
                if (method.getName().equals("onEventMainThread") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    answer(new Runnable() {
                        @Override
                        public void run() {
                            if (!receivers.contains(receiver)) {
                                return;
                            }
                            try {
                                method.invoke(receiver, event);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    // ---- the other side of the service (used by tests) ----

    /** Forgets every account, group, conversation and the login. */
    public static synchronized void reset() {
        accounts.clear();
        groups.clear();
        conversations.clear();
        receivers.clear();
        current = null;
    }

    /** Another user sends a text message to a user. */
    public static synchronized int sendText(String fromUser, String toUser, String text) {
        return sendAs(fromUser, ConversationType.single, toUser, text);
    }

    /** Another member sends a text message to a group. */
    public static synchronized int sendGroupText(String fromUser, long groupId, String text) {
        return sendAs(fromUser, ConversationType.group, String.valueOf(groupId), text);
    }

    private static int sendAs(String fromUser, ConversationType type, String targetId, String text) {
        if (!accounts.containsKey(fromUser)) {
            return USER_NOT_EXIST;
        }
        TextContent content = new TextContent(text);
        int code = deliver(fromUser, type, targetId, content);
        if (code == SUCCESS) {
            // The sender's own copy, as their device would keep it.
            Conversation own = conversationOf(fromUser, type, targetId);
            own.add(new Message(nextMessageId++, own, userInfo(fromUser), content, MessageDirect.send,
                    System.currentTimeMillis(), MessageStatus.send_success), false);
        }
        return code;
    }

    /** The account logs in on another device: this device's login ends. */
    public static synchronized void loginElsewhere(String userName) {
        if (current != null && current.equals(userName)) {
            UserInfo info = myInfo();
            current = null;
            post(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, info));
        }
    }
}
