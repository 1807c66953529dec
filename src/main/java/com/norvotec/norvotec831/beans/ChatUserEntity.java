package com.norvotec.norvotec831.beans;

/**
 * One conversation of the consultation chat list: the other side, the last message and its unread
 * count.
 */
public class ChatUserEntity {

    private String img;
    private String name;
    private String date;
    private String contentType;
    private String content;
    /**
     * 0 when the reply has no count.
     */
    private int unReadCount;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    /**
     * Type of the last message: "0" text, "1" picture, "2" video, "3" location.
     */
    public String getContentType() {
        // A String, so compare with equals; null when absent, which matches none of the types.
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
