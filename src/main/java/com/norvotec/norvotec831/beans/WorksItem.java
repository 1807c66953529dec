package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One place of the site survey (易制毒场所 / 娱乐场所 踏查), from the server or an offline draft (sqlId is the
 * draft's row, tag its kind). Serializable because it is handed on as the "bean" extra.
 */
public class WorksItem implements Serializable {

    /**
     * Every field is an int or a String, so the whole item passes through Java serialization as
     * the "bean" extra. sqlId and tag stay 0 until their setters run.
     */
    private int sqlId;
    private int tag;
    private int type;
    private int state;
    private String reportName;
    private String tasktime;
    private String createTime;
    private String address;
    private String personName;
    /**
     * telephone has no setter and is filled from the server's JSON, while phone is set for drafts.
     * Read the one that matches the item's source.
     */
    private String idCard;
    private String telephone;
    private String phone;
    private String latitude;
    private String img;
    private String video;
    private String remark;
    /**
     * These two have no setter and are filled only when the item is parsed from the server.
     */
    private String ownerName;
    private String authManagerName;
    /** 房屋踏查的字段，房屋踏查详情读取（HouseCheckDesActivity） */
    private int houseType;
    private int resultType;
    private int drugRelatedType;
    private String tenantIdcard;
    private String result;

    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Index into the screen's type names.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 normal, otherwise abnormal.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getReportName() {
        return reportName;
    }

    public String getTasktime() {
        return tasktime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * The owner's phone as the server sends it.
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * The owner's phone in an offline draft.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The position as "longitude,latitude".
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Comma-separated photo paths; "" when none.
     */
    public String getImg() {
        return img == null ? "" : img;
    }

    /**
     * The setters accept null, and the getters above then return "".
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * "" when there is no video.
     */
    public String getVideo() {
        return video == null ? "" : video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAuthManagerName() {
        return authManagerName;
    }
}
