package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One drug-screening (排查) record. Serializable because the list hands it to the detail screen as
 * the "data" extra.
 */
public class DrugScreeningBean implements Serializable {

    private String createDate;
    private String investigateDate;
    private String areaName;
    private String workerName;
    private String result;
    private String place;
    private String imgUrl;
    private String videoUrl;

    /**
     * Dates are kept as text, so comparing them compares characters, not times.
     */
    public String getCreateDate() {
        return createDate;
    }

    public String getInvestigateDate() {
        return investigateDate;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getResult() {
        return result;
    }

    public String getPlace() {
        return place;
    }

    public String getImgUrl() {
        // Never null, unlike the other getters here except getVideoUrl, so it can go straight to
        // isEmpty().
        return imgUrl == null ? "" : imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }
}
