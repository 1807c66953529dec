package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One enterprise of the chemical-enterprise survey (企业踏查), from the server or an offline draft
 * (sqlId is the draft's row). Serializable because it is handed on as an extra; choice is the row's
 * tick in reassign mode.
 */
public class ChemicalBean implements Serializable {

    /**
     * sqlId only matters for drafts; a server record leaves it 0 unless it is set.
     */
    private int sqlId;
    private String id;
    private String comName;
    private String address;
    private String taskTime;
    private String createTime;
    private String date;
    private String remark;
    private int state;
    private String reportName;
    private String personName;
    private String idCard;
    private String telephone;
    private String image;
    private String video;
    /**
     * choice is not transient, so a ticked row carries its tick into the extra.
     */
    private boolean choice;

    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    public String getId() {
        return id;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 0 normal, 1 abnormal; also an index into the screen's state names.
     */
    public int getState() {
        // Values other than 0 and 1 fall outside the state names.
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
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
     * telephone has no setter of its own; setPhone fills it.
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * Comma-separated photo paths; "" when none.
     */
    public String getImage() {
        // Check for "" before splitting: "".split(",") yields one empty element, while
        // "a.jpg,b.jpg" yields two paths.
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    /**
     * The offline draft stores the owner's phone under this name; it is the same value as telephone.
     */
    public void setPhone(String phone) {
        // There is no phone field; this writes telephone, which is read back with getTelephone.
        this.telephone = phone;
    }
}
