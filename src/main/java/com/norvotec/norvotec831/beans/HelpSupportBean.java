package com.norvotec.norvotec831.beans;

/**
 * One help-support offer: title and validity.
 */
public class HelpSupportBean {

    private String id;
    private String title;
    private String content;
    private String createTime;
    private String overdueTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Unlike getOverdueTime, this and getContent pass null through; check before showing.
     */
    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * End of validity; "" when open-ended.
     */
    public String getOverdueTime() {
        return overdueTime == null ? "" : overdueTime;
    }
}
