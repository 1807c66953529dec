package com.norvotec.norvotec831.beans;

/**
 * One breach-of-agreement (违反协议) record, also used for the help (帮扶) person list. An empty instance
 * is also the EventBus signal that one was added.
 */
public class WeiFanXieYiEntity {

    /**
     * Which fields are filled depends on the list the record came from. An empty instance sent as
     * a signal has all of them null.
     */
    private String id;
    private String drugInfoName;
    private String idCard;
    private String phone;
    private String house;
    private String nation;
    private String birthDate;
    private String sex;
    /**
     * This is kept as the server's string, and no date parsing happens here.
     */
    private String violationTime;
    private String violationDegree;
    private String violationFact;
    private String handle;
    private String remark;
    private String filePath;

    public String getId() {
        return id;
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

    public String getHouse() {
        return house;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * "0" or "1"; "" when absent.
     */
    public String getSex() {
        // Only sex gets a null fallback. The other getters return null for a missing value.
        return sex == null ? "" : sex;
    }

    public String getViolationTime() {
        return violationTime;
    }

    /**
     * Breach type code; StringUtil.getXYLX names it.
     */
    public String getViolationDegree() {
        return violationDegree;
    }

    public String getViolationFact() {
        return violationFact;
    }

    public String getHandle() {
        return handle;
    }

    public String getRemark() {
        return remark;
    }

    public String getFilePath() {
        return filePath;
    }
}
