package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One drug-crime report (涉毒举报). Serializable because the list hands it to the detail screen as the
 * "bean" extra. An instance is also posted on EventBus: after a report was saved, and by the
 * medicine search with the picked name in findTime.
 */
public class SheDuEntity implements Serializable {

    private String id;
    /**
     * An int, so an answer without it reads 0, which lies below the 1-based range.
     */
    private int reportType;
    private String badManName;
    private String idCardPlace;
    private String badManWx;
    private String badManQq;
    private String eventAddr;
    private String criminalContent;
    private String reportTime;
    private String eventNumber;
    private String eventStatus;
    private String picUrl;
    private String videoUrl;
    /**
     * When posted by the medicine search it holds the picked name, not a time.
     */
    private String findTime;

    public String getId() {
        return id;
    }

    /**
     * 1-based index into the report types.
     */
    public int getReportType() {
        return reportType;
    }

    public String getBadManName() {
        return badManName;
    }

    public String getIdCardPlace() {
        return idCardPlace;
    }

    public String getBadManWx() {
        return badManWx;
    }

    public String getBadManQq() {
        return badManQq;
    }

    public String getEventAddr() {
        return eventAddr;
    }

    public String getCriminalContent() {
        return criminalContent;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getFindTime() {
        return findTime;
    }

    public void setFindTime(String findTime) {
        // Also used to pass the picked medicine name on EventBus.
        this.findTime = findTime;
    }
}
