/*
 * Holds one nozzle inspection record with its delivery details and three lists of nested records:
 * inspection files, water checks and trace entries. All members are plain fields with getters and
 * setters, and no defaults or checks are applied. An unset reference field reads as null, and an
 * unset int in the trace entries reads as 0. The nested static classes are independent value
 * holders that callers reach only through the lists.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class LegaNozzleListEntity {

    /**
     * Declared as Object, so the getter returns whatever was stored. A caller must check the
     * runtime type or use toString before treating it as text or a number.
     */
    private Object id;
    private String sewageTaskName;
    private String nozzleName;
    private String nozzleAddr;
    private String nozzleNumber;
    private String beginDate;
    /**
     * Like id, these delivery and type fields are Object. Null is the only value that marks them
     * as missing.
     */
    private Object inspectionType;
    private Object receiver;
    private Object receivePhone;
    private Object receiveAddr;
    private Object courierCompany;
    private Object courierNumber;
    /**
     * Null until set. The getter hands back the stored list itself, so a caller who changes that
     * list changes this bean.
     */
    private List<String> collectHourTime;
    /**
     * The three lists are independent. Nothing here keeps their lengths or orders related to each
     * other or to collectHourTime.
     */
    private List<SewageInspectionFilesBean> sewageInspectionFiles;
    private List<WaterChecksBean> waterChecks;
    private List<SewageTraceVoListBean> sewageTraceVoList;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getSewageTaskName() {
        return sewageTaskName;
    }

    public void setSewageTaskName(String sewageTaskName) {
        this.sewageTaskName = sewageTaskName;
    }

    public String getNozzleName() {
        return nozzleName;
    }

    public void setNozzleName(String nozzleName) {
        this.nozzleName = nozzleName;
    }

    public String getNozzleAddr() {
        return nozzleAddr;
    }

    public void setNozzleAddr(String nozzleAddr) {
        this.nozzleAddr = nozzleAddr;
    }

    public String getNozzleNumber() {
        return nozzleNumber;
    }

    public void setNozzleNumber(String nozzleNumber) {
        this.nozzleNumber = nozzleNumber;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public Object getInspectionType() {
        return inspectionType;
    }

    public void setInspectionType(Object inspectionType) {
        this.inspectionType = inspectionType;
    }

    public Object getReceiver() {
        return receiver;
    }

    public void setReceiver(Object receiver) {
        this.receiver = receiver;
    }

    public Object getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(Object receivePhone) {
        this.receivePhone = receivePhone;
    }

    public Object getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(Object receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public Object getCourierCompany() {
        return courierCompany;
    }

    public void setCourierCompany(Object courierCompany) {
        this.courierCompany = courierCompany;
    }

    public Object getCourierNumber() {
        return courierNumber;
    }

    public void setCourierNumber(Object courierNumber) {
        this.courierNumber = courierNumber;
    }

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

    public List<WaterChecksBean> getWaterChecks() {
        return waterChecks;
    }

    public void setWaterChecks(List<WaterChecksBean> waterChecks) {
        this.waterChecks = waterChecks;
    }

    public List<SewageTraceVoListBean> getSewageTraceVoList() {
        return sewageTraceVoList;
    }

    public void setSewageTraceVoList(List<SewageTraceVoListBean> sewageTraceVoList) {
        this.sewageTraceVoList = sewageTraceVoList;
    }

    /**
     * Four nullable strings for one inspection file entry. Any time or date format is left to the
     * code that fills and reads them.
     */
    public static class SewageInspectionFilesBean {

        private String time;
        private String video;
        private String photo;
        private String createDate;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }

    /**
     * viscosityNum and testResult are kept as strings, so callers must parse them and handle null
     * or non-numeric text.
     */
    public static class WaterChecksBean {

        private String purposeName;
        private String purposeId;
        private String viscosityNum;
        private String testResult;

        public String getPurposeName() {
            return purposeName;
        }

        public void setPurposeName(String purposeName) {
            this.purposeName = purposeName;
        }

        public String getPurposeId() {
            return purposeId;
        }

        public void setPurposeId(String purposeId) {
            this.purposeId = purposeId;
        }

        public String getViscosityNum() {
            return viscosityNum;
        }

        public void setViscosityNum(String viscosityNum) {
            this.viscosityNum = viscosityNum;
        }

        public String getTestResult() {
            return testResult;
        }

        public void setTestResult(String testResult) {
            this.testResult = testResult;
        }
    }

    /**
     * One trace entry per nozzle, repeating the name, address and number held at the outer level.
     * Its id, type and trace are ints, so a missing value reads as 0 and cannot be told apart from
     * a real 0.
     */
    public static class SewageTraceVoListBean {

        private int nozzleId;
        private String nozzleName;
        private String nozzleAddr;
        private String nozzleNumber;
        private int nozzleType;
        private int trace;

        public int getNozzleId() {
            return nozzleId;
        }

        public void setNozzleId(int nozzleId) {
            this.nozzleId = nozzleId;
        }

        public String getNozzleName() {
            return nozzleName;
        }

        public void setNozzleName(String nozzleName) {
            this.nozzleName = nozzleName;
        }

        public String getNozzleAddr() {
            return nozzleAddr;
        }

        public void setNozzleAddr(String nozzleAddr) {
            this.nozzleAddr = nozzleAddr;
        }

        public String getNozzleNumber() {
            return nozzleNumber;
        }

        public void setNozzleNumber(String nozzleNumber) {
            this.nozzleNumber = nozzleNumber;
        }

        public int getNozzleType() {
            return nozzleType;
        }

        public void setNozzleType(int nozzleType) {
            this.nozzleType = nozzleType;
        }

        public int getTrace() {
            return trace;
        }

        public void setTrace(int trace) {
            this.trace = trace;
        }
    }
}
