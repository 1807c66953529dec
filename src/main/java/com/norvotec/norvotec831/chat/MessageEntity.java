package com.norvotec.norvotec831.chat;

/**
 * One message of a consultation chat.
 */
public class MessageEntity {

    /**
     * type and contentType are string codes, so compare them with equals, not ==.
     */
    private String type;
    private String createTime;
    private String contentType;
    private String content;
    /**
     * The coordinates are kept as strings, so parse them before using them as a position.
     */
    private String latitude;
    private String longitude;
    private String img;

    /**
     * "0" sent by the worker side, "1" by the drug user.
     */
    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * "0" text, "1" picture, "2" video, "3" location.
     */
    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Sender's head portrait.
     */
    public String getImg() {
        return img;
    }
}
