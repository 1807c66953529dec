package jiguang.chat.entity;

/**
 * 会话列表事件类型
 */
public enum EventType {
    /**
     * The only constant, so a switch on EventType has no other case.
     */
    createConversation
}
