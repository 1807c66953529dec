// Stand-in for the JMessage IM SDK: a conversation of the logged-in user with another user or a
// group, with its messages and unread count, kept by the in-memory service (JMessageServer).
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

public class Conversation {

    private final String owner;
    private final ConversationType type;
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;

    Conversation(String owner, ConversationType type, String targetId) {
        this.owner = owner;
        this.type = type;
        this.targetId = targetId;
    }

    /**
     * Returns the existing conversation with this user or creates it; null when nobody is logged in.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return JMessageServer.conversation(ConversationType.single, userName, appKey, true);
    }

    public static Conversation createGroupConversation(long groupId) {
        return JMessageServer.conversation(ConversationType.group, String.valueOf(groupId), null, true);
    }

    public ConversationType getType() {
        return type;
    }

    /**
     * The other user's user name, or the group id as text.
     */
    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return JMessageServer.APP_KEY;
    }

    /**
     * The other user's display name, or the group's name.
     */
    public String getTitle() {
        return JMessageServer.title(this);
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    public synchronized int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public synchronized boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    /**
     * Creates a message from the logged-in user and adds it to this conversation; it goes out with
     * JMessageClient.sendMessage.
     */
    public Message createSendMessage(MessageContent content) {
        return JMessageServer.createSendMessage(this, content);
    }

    String getOwner() {
        return owner;
    }

    synchronized void add(Message message, boolean unread) {
        messages.add(message);
        if (unread) {
            unReadMsgCnt++;
        }
    }
}
