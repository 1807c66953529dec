package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One risk notice (风险提示). Serializable because it is handed to the detail screen as the "data"
 * extra.
 */
public class RiskBen implements Serializable {

    /**
     * All fields are Strings, so the bean serializes as the "data" extra with no further types.
     */
    private String id;
    private String name;
    private String sendTime;
    private String content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getContent() {
        return content;
    }
}
