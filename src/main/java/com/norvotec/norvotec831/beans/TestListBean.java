/*
 * Carries three strings for one test list row and implements Serializable, so it can travel
 * wherever Java serialization is used.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;

public class TestListBean implements Serializable {


    /**
     * targetName : 大便
     * con : 200
     * testResult : 粉色
     */

    private String targetName;
    private String con;
    private String testResult;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Returns the raw string, which is null until set; no numeric parsing is done here.
     */
    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public String getTestResult() {
        return testResult;
    }

    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }
}
