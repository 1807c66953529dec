package com.norvotec.norvotec831.beans;

/**
 * One breach-of-agreement (违反协议) record.
 */
public class ProtocolBean {

    private String fkDrugInfoName;
    /**
     * Both dates are kept as text and not parsed here.
     */
    private String creatDate;
    private String violationTime;
    private String fkAuthManagerName;

    public String getFkDrugInfoName() {
        return fkDrugInfoName;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public String getViolationTime() {
        return violationTime;
    }

    public String getFkAuthManagerName() {
        return fkAuthManagerName;
    }
}
