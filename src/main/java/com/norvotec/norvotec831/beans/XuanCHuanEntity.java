package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One publicity task (宣传任务). Serializable because it is handed to the upload form as the "bean"
 * extra; an instance is also the EventBus signal that it was done.
 */
public class XuanCHuanEntity implements Serializable {

    /**
     * Every field is a String, so the object serialises as a whole for the "bean" extra.
     */
    private String id;
    private String name;
    private String description;
    private String unit;
    private String beginDate;
    private String endDate;
    /**
     * This is a string code in which "1", "2" and "3" all still need an upload, so test for that
     * whole set rather than a single value.
     */
    private String state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return unit;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * "1"-"3" to upload, "4" done, "5" overdue.
     */
    public String getState() {
        return state;
    }
}
