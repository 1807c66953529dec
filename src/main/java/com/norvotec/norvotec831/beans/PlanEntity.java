package com.norvotec.norvotec831.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One plan (计划) task. Serializable because it is handed to the detail screen as the "info" extra.
 */
public class PlanEntity implements Serializable {

    /**
     * Every field type, including LaunchImgsBean, must be Serializable, or passing the plan as the
     * "info" extra fails.
     */
    private String id;
    private String planCode;
    private String planName;
    private String content;
    private String createTime;
    private String beginTime;
    private String endTime;
    private String describe;
    /**
     * createFile holds the files given when the plan was made, upFile those uploaded as its
     * result.
     */
    private List<LaunchImgsBean> createFile;
    private String check;
    private List<LaunchImgsBean> upFile;

    public String getId() {
        return id;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescribe() {
        return describe;
    }

    public List<LaunchImgsBean> getCreateFile() {
        return createFile;
    }

    /**
     * "1" opens the result upload section of the detail screen.
     */
    public String getCheck() {
        return check;
    }

    public List<LaunchImgsBean> getUpFile() {
        return upFile;
    }
}
