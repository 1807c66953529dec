package com.norvotec.norvotec831.beans;

/**
 * One person of the help-effect list, with the date of the latest record.
 */
public class HelpChengXiaoEntity {

    private String id;
    private String drugName;
    private String drugInfoName;
    private String idCard;
    private String phone;
    private String telephone;
    private String addr;
    private String tableDate;
    private String createTime;
    private int sex;

    public String getId() {
        return id;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugInfoName() {
        return drugInfoName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddr() {
        return addr;
    }

    /**
     * A date held as text, so ordering by it compares characters, not times.
     */
    public String getTableDate() {
        return tableDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * 0 or 1; picks the sex badge.
     */
    public int getSex() {
        // A missing value reads as 0, so such a person gets the badge for 0.
        return sex;
    }
}
