/*
 * Holds one pushed message as fifteen string fields and is Serializable so it can be passed whole.
 * Almost every getter turns null into "", which lets display code skip null checks. getCode is the
 * exception and returns the field as stored.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object without custom
 * code.
 */
public class MessageBean implements Serializable {

    private String drugInfoDelete;
    private String content;
    private String reception;
    private String date;
    private String title;
    private String push;
    private String pushType;
    private String personType;
    private String authManagerDelete;
    private String tag;
    private String alias;
    private String pushNewsId;
    private String messageId;
    private String readInfo;
    private String code;

    /**
     * Null becomes "", so callers cannot tell an unset id from an empty one. The same rule holds
     * for each getter below except getCode.
     */
    public String getPushNewsId() {
        return pushNewsId == null ? "" : pushNewsId;
    }

    public void setPushNewsId(String pushNewsId) {
        this.pushNewsId = pushNewsId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPush() {
        return push == null ? "" : push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getReception() {
        return reception == null ? "" : reception;
    }

    public void setReception(String reception) {
        this.reception = reception;
    }

    public String getPushType() {
        return pushType == null ? "" : pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getPersonType() {
        return personType == null ? "" : personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getReadInfo() {
        return readInfo == null ? "" : readInfo;
    }

    public void setReadInfo(String readInfo) {
        this.readInfo = readInfo;
    }

    public String getDrugInfoDelete() {
        return drugInfoDelete == null ? "" : drugInfoDelete;
    }

    public void setDrugInfoDelete(String drugInfoDelete) {
        this.drugInfoDelete = drugInfoDelete;
    }

    public String getAuthManagerDelete() {
        return authManagerDelete == null ? "" : authManagerDelete;
    }

    public void setAuthManagerDelete(String authManagerDelete) {
        this.authManagerDelete = authManagerDelete;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAlias() {
        return alias == null ? "" : alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMessageId() {
        return messageId == null ? "" : messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * No null fallback here, unlike the other getters, so callers must handle null.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
