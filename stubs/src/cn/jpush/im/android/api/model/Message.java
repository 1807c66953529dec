// Stand-in for the JMessage IM SDK: one message of a conversation, as the owning user sees it
// (sent by them, or received).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private final long id;
    private final Conversation conversation;
    private final UserInfo fromUser;
    private final MessageContent content;
    private final MessageDirect direct;
    private final long createTime;
    private MessageStatus status;
    private BasicCallback sendCompleteCallback;

    Message(long id, Conversation conversation, UserInfo fromUser, MessageContent content,
            MessageDirect direct, long createTime, MessageStatus status) {
        this.id = id;
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
        this.direct = direct;
        this.createTime = createTime;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageStatus getStatus() {
        return status;
    }

    /**
     * Answered once JMessageClient.sendMessage has a result for this message.
     */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    BasicCallback getSendCompleteCallback() {
        return sendCompleteCallback;
    }

    Conversation getConversation() {
        return conversation;
    }

    void setStatus(MessageStatus status) {
        this.status = status;
    }
}
