package com.norvotec.norvotec831.beans;

/**
 * One help-support offer: title and validity.
 */
public class HelpSupportBean {

    private String title;
    private String createTime;
    private String overdueTime;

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
