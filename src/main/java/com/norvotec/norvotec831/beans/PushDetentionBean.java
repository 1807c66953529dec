package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One detention push (拘留推送) record. Serializable because it is handed to the form as the "data"
 * extra.
 */
public class PushDetentionBean implements Serializable {

    private String id;
    private String name;
    private String sex;
    private String nation;
    private String marriage;
    private String idCard;
    private String phone;
    private String imprisonmentTime;
    private String detentionId;
    private String detentionName;
    private String house;
    private String residence;
    /**
     * Kept as text; it is not parsed, so units and format are as sent.
     */
    private String height;
    private String nickName;
    private String uploadImg;
    private String policeUploadtime;
    /**
     * An int, so an answer without it reads 0, which counts as not audited; used as an index, only
     * 0 to 2 fall within the audit names.
     */
    private int jlstate;
    private String unit;
    private String leaveTime;
    private String signatory;
    private String domicilePolice;
    private String outDetention;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * "0" male, "1" female; "" when unknown.
     */
    public String getSex() {
        // Null becomes "" so callers can compare with equals without a null check; any other code
        // passes through unchanged.
        return sex == null ? "" : sex;
    }

    public String getNation() {
        return nation;
    }

    /**
     * "0" single, "1" married, "2" divorced; "" when unknown.
     */
    public String getMarriage() {
        return marriage == null ? "" : marriage;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getImprisonmentTime() {
        return imprisonmentTime;
    }

    public String getDetentionId() {
        return detentionId;
    }

    public String getDetentionName() {
        return detentionName;
    }

    public String getHouse() {
        return house;
    }

    public String getResidence() {
        return residence;
    }

    public String getHeight() {
        return height;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUploadImg() {
        return uploadImg;
    }

    public String getPoliceUploadtime() {
        return policeUploadtime;
    }

    /**
     * 0 not audited, 1 passed, 2 failed; also an index into the audit names.
     */
    public int getJlstate() {
        return jlstate;
    }

    public String getUnit() {
        return unit;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public String getSignatory() {
        return signatory;
    }

    public String getDomicilePolice() {
        return domicilePolice;
    }

    /**
     * "1" once pushed to a workstation.
     */
    public String getOutDetention() {
        // Null becomes "", so anything other than "1" means not pushed yet.
        return outDetention == null ? "" : outDetention;
    }
}
