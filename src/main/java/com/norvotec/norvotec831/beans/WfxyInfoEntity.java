/*
 * Holds one violation record for a person: an id, the name, an image, an ID card number, a person
 * type, and the report, violation and latest dates, plus a degree code with its label. Every
 * accessor passes its field through unchanged, with no null defaults and no validation, so any
 * value that was never set reads back as null (or 0 for personType).
 */
package com.norvotec.norvotec831.beans;

/**
 * 危险性信息
 */
public class WfxyInfoEntity {
    /**
     * violationId : 91c1a10883434d2f97a3ac2180182109
     * personType : 2
     * reportDate : 2020-01-07
     * violationTime : 2020-01-07
     * violationDegree : 1
     * violationDegreeStr : 轻微
     * latestDate : 2020-01-14
     */

    private String violationId;
    private String name;
    private String image;
    private String idCard;
    /**
     * The only numeric field; a missing value reads as 0 rather than null.
     */
    private int personType;
    /**
     * Dates are kept as plain strings, in the sample's form 2020-01-07, and are never parsed here,
     * so comparing them as text orders them correctly only while every value uses that same form.
     */
    private String reportDate;
    private String violationTime;
    /**
     * A code held as a string, paired with violationDegreeStr, which carries its display label
     * (sample: "1" with 轻微); nothing here keeps the two in step.
     */
    private String violationDegree;
    private String violationDegreeStr;
    private String latestDate;

    public String getViolationId() {
        return violationId;
    }

    public void setViolationId(String violationId) {
        this.violationId = violationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getViolationTime() {
        return violationTime;
    }

    public void setViolationTime(String violationTime) {
        this.violationTime = violationTime;
    }

    /**
     * May return null; compare codes with "1".equals(value) rather than calling a method on the
     * result.
     */
    public String getViolationDegree() {
        return violationDegree;
    }

    public void setViolationDegree(String violationDegree) {
        this.violationDegree = violationDegree;
    }

    public String getViolationDegreeStr() {
        return violationDegreeStr;
    }

    public void setViolationDegreeStr(String violationDegreeStr) {
        this.violationDegreeStr = violationDegreeStr;
    }

    public String getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(String latestDate) {
        this.latestDate = latestDate;
    }
}
