/*
 * Holds one nozzle task as strings plus two lists: collection times and inspection file entries.
 * It is Serializable so it can be passed whole. Serializing succeeds only if the stored lists and
 * their elements are serializable too; otherwise Java throws NotSerializableException. No defaults
 * are set, so every field reads as null until set.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;
import java.util.List;

public class NozzleTaskEntity implements Serializable{


    private String inspectionId;
    private String nozzleId;
    private String nozzleName;
    private String nozzleNumber;
    private String addr;
    /**
     * nozzleType and trace are strings here, while the trace entries in LegaNozzleListEntity use
     * ints. Moving values between the two needs parsing and handling of null.
     */
    private String nozzleType;
    private String trace;
    private String testResult;
    private List<String> collectHourTime;
    /**
     * The list getter and setter share the reference, so changes a caller makes to the returned
     * list show up in this task.
     */
    private List<SewageInspectionFilesBean> sewageInspectionFiles;

    public List<String> getCollectHourTime() {
        return collectHourTime;
    }

    public void setCollectHourTime(List<String> collectHourTime) {
        this.collectHourTime = collectHourTime;
    }

    public List<SewageInspectionFilesBean> getSewageInspectionFiles() {
        return sewageInspectionFiles;
    }

    public void setSewageInspectionFiles(List<SewageInspectionFilesBean> sewageInspectionFiles) {
        this.sewageInspectionFiles = sewageInspectionFiles;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public String getNozzleId() {
        return nozzleId;
    }

    public void setNozzleId(String nozzleId) {
        this.nozzleId = nozzleId;
    }

    public String getNozzleName() {
        return nozzleName;
    }

    public void setNozzleName(String nozzleName) {
        this.nozzleName = nozzleName;
    }

    public String getNozzleNumber() {
        return nozzleNumber;
    }

    public void setNozzleNumber(String nozzleNumber) {
        this.nozzleNumber = nozzleNumber;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getNozzleType() {
        return nozzleType;
    }

    public void setNozzleType(String nozzleType) {
        this.nozzleType = nozzleType;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getTestResult() {
        return testResult;
    }

    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }



}
