package com.norvotec.norvotec831.beans;

/**
 * One application for help support, as the applicant's list shows it.
 */
public class HelpSupportApply {

    private String title;
    private String createTime;
    private int status;

    /**
     * "" when absent; the list then shows a placeholder.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * 0 under review, 1 passed, 2 rejected.
     */
    public int getStatus() {
        // An int, so a missing status reads as 0 and the application shows as under review.
        return status;
    }
}
