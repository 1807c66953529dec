package com.norvotec.norvotec831.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One sewage sampling task (污水采样任务). Serializable because it is handed on as the "bean" extra, and
 * posted sticky on EventBus for the shipment screen.
 */
public class SeagweListBean implements Serializable {

    /**
     * Every field type, including SewageInspectionFilesBean, must be Serializable to pass as an
     * extra; posted sticky, it stays on EventBus until removed or replaced.
     */
    private String id;
    private String name;
    private String beginDate;
    private String endDate;
    private String nozzleNum;
    private String testType;
    private String trace;
    private String nozzleName;
    private String addr;
    private String sampleType;
    private String collectHour;
    /**
     * Null when the answer has none; its order is the order of collection.
     */
    private List<String> collectHourTime;
    private String state;
    private List<SewageInspectionFilesBean> sewageInspectionFiles;
    private String testResult;
    private String nozzleId;
    private String inspectionId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNozzleNum() {
        return nozzleNum;
    }

    public String getTestType() {
        return testType;
    }

    public String getTrace() {
        return trace;
    }

    public String getNozzleName() {
        return nozzleName;
    }

    public String getAddr() {
        return addr;
    }

    /**
     * Sample type code ("3" is a composite sample); "" when absent.
     */
    public String getSampleType() {
        // Null becomes "" so equals("3") needs no null check.
        return sampleType == null ? "" : sampleType;
    }

    /**
     * The collection hours as text.
     */
    public String getCollectHour() {
        return collectHour;
    }

    /**
     * The collection times, "yyyy-MM-dd HH:mm:ss".
     */
    public List<String> getCollectHourTime() {
        return collectHourTime;
    }

    /**
     * Task state code; compared with "3". "" when absent.
     */
    public String getState() {
        // Null becomes "" so a comparison with "3" needs no null check.
        return state == null ? "" : state;
    }

    /**
     * The files uploaded so far, one per collection time.
     */
    public List<SewageInspectionFilesBean> getSewageInspectionFiles() {
        return sewageInspectionFiles;
    }

    public String getTestResult() {
        return testResult;
    }

    public String getNozzleId() {
        return nozzleId;
    }

    public String getInspectionId() {
        return inspectionId;
    }
}
