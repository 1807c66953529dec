package com.norvotec.norvotec831.beans;

/**
 * One notice of the police push list.
 */
public class PolicePushBean {

    private String title;
    /**
     * Kept as text and shown as sent; it is not parsed here.
     */
    private String date;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
