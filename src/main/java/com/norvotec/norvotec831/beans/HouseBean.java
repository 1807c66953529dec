package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One house of the rental-house survey (出租屋踏查), from the server or an offline draft (sqlId is the
 * draft's row). Serializable because it is handed to the detail screen as the "bean" extra.
 */
public class HouseBean implements Serializable {

    /**
     * Stays 0 unless setSqlId is called. This class has no getter for it.
     */
    private int sqlId;
    /**
     * A missing type also reads as 0, which picks the first type name rather than failing.
     */
    private int type;
    /**
     * An int, so a state missing from the data reads as 0, that is, nothing found.
     */
    private int state;
    private String ownerName;
    private String result;
    private String address;
    private String createTime;
    private String reportName;
    private String tasktime;
    private String img;
    private String video;
    /**
     * houseType, resultType and drugRelatedType are ints too, so an unset or missing value reads
     * as 0.
     */
    private int houseType;
    private int resultType;
    private String tenantIdcard;
    private int drugRelatedType;

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    /**
     * Index into the screen's type names (0-7).
     */
    public int getType() {
        return type;
    }

    /**
     * 0 nothing found, otherwise something found.
     */
    public int getState() {
        return state;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReportName() {
        return reportName;
    }

    public String getTasktime() {
        return tasktime;
    }

    /**
     * Comma-separated photo paths; "" when none.
     */
    public String getImg() {
        // Split on ",": "a.jpg,b.jpg" gives two paths, but "" gives one empty element, so test
        // isEmpty first.
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        // Unlike getImg, this passes null through.
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setTenantIdcard(String tenantIdcard) {
        this.tenantIdcard = tenantIdcard;
    }

    public void setDrugRelatedType(int drugRelatedType) {
        this.drugRelatedType = drugRelatedType;
    }

    public int getHouseType() {
        return houseType;
    }

    public int getResultType() {
        return resultType;
    }

    public String getTenantIdcard() {
        return tenantIdcard;
    }

    public int getDrugRelatedType() {
        return drugRelatedType;
    }
}
