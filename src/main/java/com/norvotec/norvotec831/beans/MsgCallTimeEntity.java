/*
 * Holds two string values, callTime and messageTime, with no defaults, so both read as null until
 * set.
 */
package com.norvotec.norvotec831.beans;

public class MsgCallTimeEntity {

    private String callTime;
    private String messageTime;

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }
}
