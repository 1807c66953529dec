package com.norvotec.norvotec831.beans;

/**
 * One help-effect (帮扶成效) record of a person. An empty instance is also the EventBus signal that one
 * was added.
 */
public class HelpCXInfoEntity {

    private String drugName;
    private String idCard;
    private String img;
    private String phone;
    private String nation;
    private String birthDate;
    private String politics;
    private String education;
    private String workName;
    private String effectStr;
    private String unit;
    /**
     * Revenue is held as text; parse it before any arithmetic.
     */
    private String revenue;
    private String remark;
    private int sex;

    public String getDrugName() {
        return drugName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getImg() {
        return img;
    }

    public String getPhone() {
        return phone;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getPolitics() {
        return politics;
    }

    public String getEducation() {
        return education;
    }

    public String getWorkName() {
        return workName;
    }

    /**
     * Comma-separated effect codes.
     */
    public String getEffectStr() {
        // Passes null through, unlike the path lists elsewhere that fall back to "". Check it
        // before splitting on ",".
        return effectStr;
    }

    public String getUnit() {
        return unit;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * 0 or 1; picks the sex badge.
     */
    public int getSex() {
        // An int, so a missing value reads as 0 and shows the badge for 0.
        return sex;
    }
}
