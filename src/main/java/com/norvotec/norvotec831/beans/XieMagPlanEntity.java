package com.norvotec.norvotec831.beans;

/**
 * One assistance application (救助申请) of the review lists.
 */
public class XieMagPlanEntity {

    /**
     * All fields arrive as strings, and none has a setter.
     */
    private String id;
    private String image;
    /**
     * Anything but "0" means female, so a missing sex (null) shows as female.
     */
    private String sex;
    private String name;
    private String applyIdcard;
    private String applyPhone;
    private String familyAdress;
    private String createTime;
    private String operateType;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * "0" male, otherwise female.
     */
    public String getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public String getApplyIdcard() {
        return applyIdcard;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public String getFamilyAdress() {
        return familyAdress;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * "9", "10" or "11": the kind of application.
     */
    public String getOperateType() {
        return operateType;
    }
}
