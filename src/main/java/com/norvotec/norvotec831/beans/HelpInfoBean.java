package com.norvotec.norvotec831.beans;

/**
 * One help application of the user's own list (我的申请).
 */
public class HelpInfoBean {

    private String taskType;
    private String title;
    private String applyContent;
    private String status;
    private String createTime;
    private String uint;

    /**
     * Same codes as EmployRecomEntity.getType().
     */
    public String getTaskType() {
        // May be null, which matches none of those codes; compare with equals.
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public String getApplyContent() {
        return applyContent;
    }

    /**
     * "0" not handled yet; other codes are the review results.
     */
    public String getStatus() {
        // Text codes, so compare with "0".equals(status). A null status matches no code.
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The unit in charge.
     */
    public String getUint() {
        return uint;
    }
}
