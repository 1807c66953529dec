package com.norvotec.norvotec831.beans;

/**
 * One step of the review progress of a help application: who checked it, when, the result and the
 * reason.
 */
public class CheckListBean {

    private String createTime;
    private String pointName;
    private String checkStatus;
    private String checkText;

    public String getCreateTime() {
        return createTime;
    }

    public String getPointName() {
        return pointName;
    }

    /**
     * "0" pending, "1" passed, "2" rejected.
     */
    public String getCheckStatus() {
        // Compared as strings; null when absent, which matches none of the three.
        return checkStatus;
    }

    public String getCheckText() {
        return checkText;
    }
}
