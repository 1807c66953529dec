package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One change-of-residence (变更) application. The screens read the public fields directly;
 * Serializable because the list hands it to the detail screen as the "changeBean" extra.
 */
public class ChangeBean implements Serializable {

    /**
     * drugInfo is null when the reply has no applicant, and its class is Serializable too or the
     * extra could not be written. approvalResult is 0 when absent, which reads as not reviewed.
     */
    public DrugInfo drugInfo;
    public String executePlace;
    public String receiptPlace;
    public String changeRemark;
    public String attachment;
    public String createDate;
    /**
     * 1 approved, 2 rejected, anything else not yet reviewed.
     */
    public int approvalResult;

    /**
     * The applicant.
     */
    public static class DrugInfo implements Serializable {
        public String name;
    }
}
