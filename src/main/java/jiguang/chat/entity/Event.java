package jiguang.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 通过 EventBus 通知会话列表的事件
 */
public class Event {

    private final EventType type;
    private final Conversation conversation;

    /**
     * Values are copied from the builder once, so changing the builder after build() does not
     * affect events already built.
     */
    private Event(Builder builder) {
        this.type = builder.type;
        this.conversation = builder.conversation;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        /**
         * No checks here. Fields never set stay null.
         */
        public Event build() {
            return new Event(this);
        }
    }
}
