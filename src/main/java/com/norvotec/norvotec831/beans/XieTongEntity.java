package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * One cooperation task (协同) of the lists.
 */
public class XieTongEntity {

    private String id;
    /**
     * This is an int, so a missing type reads as 0.
     */
    private int type;
    private String beginTime;
    private String endTime;
    private String launch;
    /**
     * This is null when the key is absent, so guard it before iterating.
     */
    private List<String> accept;

    public String getId() {
        return id;
    }

    /**
     * Task type code; StringUtil.getXieTongType names it.
     */
    public int getType() {
        return type;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The office that started it.
     */
    public String getLaunch() {
        return launch;
    }

    /**
     * The units asked to take part.
     */
    public List<String> getAccept() {
        return accept;
    }
}
