package com.norvotec.norvotec831.activity;

/**
 * One member of a help group (帮扶小组), as the group list shows it.
 */
public class HelpGroupEntity {

    /**
     * No setters exist; Gson fills these fields by name, so they must match the JSON keys of
     * helpProfessionalList entries.
     */
    private String name;
    private String idCard;
    private String phone;
    private String unit;
    private String identitys;
    private String checkAddress;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Identity code; StringUtil.getSHenFen names it.
     */
    public String getIdentitys() {
        return identitys;
    }

    public String getCheckAddress() {
        return checkAddress;
    }
}
