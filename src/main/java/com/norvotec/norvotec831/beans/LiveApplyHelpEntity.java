package com.norvotec.norvotec831.beans;

/**
 * One assistance application (救助申请) of the applicant's list.
 */
public class LiveApplyHelpEntity {

    private String id;
    private String dataName;
    private String dataSubject;
    private String checkStatus;

    public String getId() {
        return id;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDataSubject() {
        return dataSubject;
    }

    /**
     * Review state code.
     */
    public String getCheckStatus() {
        // A text code: compare with equals, and expect null when the code is missing.
        return checkStatus;
    }
}
