package com.norvotec.norvotec831.beans;

/**
 * One warning of the pharmacy / mail-point monitoring.
 */
public class JingMaYuJIngEntity {

    private String id;
    private String errorType;
    private String warnTime;
    private String areaString;
    private String warnDescribe;

    public String getId() {
        return id;
    }

    /**
     * Warning type code; StringUtil.getErrorType names it.
     */
    public String getErrorType() {
        // Passed through exactly as received, null included; check it before looking the code up.
        return errorType;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public String getAreaString() {
        return areaString;
    }

    public String getWarnDescribe() {
        return warnDescribe;
    }
}
