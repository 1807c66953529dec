/*
 * Serializable record of one serious violation case: ids, a person's name and identity details,
 * creation date and violation time, the violation fact, degree and handling text, a file name and
 * path, and a nested Drug holding an image path and text. Some getters turn null into an empty
 * string (name, dates, fact, handle, fileName). The others (violationDegree, filePath, idCard,
 * sex, nation, phone, remark) return null as stored, so callers of those must check for null.
 * getDrugDeal never returns null.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;

public class SeriousViolationBean implements Serializable {

    /**
     * id : 3
     * fkDrugInfo : 10
     * drugInfoName : 测试者
     * creatDate : 2018-09-07 17:12:07
     * violationTime : 10
     * violationFact : test
     * violationDegree : 0
     * handle : test
     * fileName : text
     * drugDeal : {"img":"Picture_old/20181106-175648.jpg","content":"文字"}
     */

    private long id;
    /**
     * Held as an int, unlike the long id, so it cannot carry values past Integer.MAX_VALUE.
     */
    private int fkDrugInfo;
    private String drugInfoName;
    private String creatDate;
    private String violationTime;
    private String violationFact;
    private String violationDegree;
    private String handle;
    private String fileName;
    /**
     * May be null here even though getDrugDeal hides that from callers.
     */
    private Drug drugDeal;
    private String filePath;    //原始路径
    private String idCard;
    private String sex;
    private String nation;
    private String phone;
    private String remark;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
    public String getNation() {
        return nation;
    }
    public void setNation(String nation) {
        this.nation = nation;
    }
    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFkDrugInfo() {
        return fkDrugInfo;
    }

    public void setFkDrugInfo(int fkDrugInfo) {
        this.fkDrugInfo = fkDrugInfo;
    }

    public String getDrugInfoName() {
        return drugInfoName == null ? "" : drugInfoName;
    }

    public void setDrugInfoName(String drugInfoName) {
        this.drugInfoName = drugInfoName;
    }

    public String getCreatDate() {
        return creatDate == null ? "" : creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getViolationTime() {
        return violationTime == null ? "" : violationTime;
    }

    public void setViolationTime(String violationTime) {
        this.violationTime = violationTime;
    }

    public String getViolationFact() {
        return violationFact == null ? "" : violationFact;
    }

    public void setViolationFact(String violationFact) {
        this.violationFact = violationFact;
    }

    public String getViolationDegree() {
        return violationDegree;
    }

    public void setViolationDegree(String violationDegree) {
        this.violationDegree = violationDegree;
    }

    public String getHandle() {
        return handle == null ? "" : handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * When drugDeal is null, this builds a fresh Drug on each call and does not store it. Calling
     * setImg or setContent on that result therefore does not change this bean; attach a Drug with
     * setDrugDeal first.
     */
    public Drug getDrugDeal() {
        return drugDeal == null ? new Drug() : drugDeal;
    }

    public void setDrugDeal(Drug drugDeal) {
        this.drugDeal = drugDeal;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Inner (non-static) class, so each Drug holds a hidden reference to a SeriousViolationBean.
     * Outside code must create it as bean.new Drug(), and serializing a Drug also serializes that
     * enclosing bean. Both getters map null to an empty string.
     */
    public class Drug implements Serializable {

        /**
         * img : Picture_old/20181106-175648.jpg
         * content : 文字
         */

        private String img;
        private String content;

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img == null ? "" : img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
