/*
 * Holds one task record as plain mutable fields: task and entrance strings, delivery details for
 * the inspection, and four lists, two of them made of the nested SewageTraceVoListBean and
 * WaterChecksBean holders. Each getter returns its field exactly as stored, and each setter
 * overwrites it without checks, so every field is null until set and nothing ties fields together.
 * The list getters hand back the stored list object itself, so callers that change that list
 * change this bean's state.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class TaskNozzleInfoEntity {


    /**
     * id : 任务记录id
     * sewageTaskName : 任务名称
     * nozzleName : 入口名称
     * nozzleAddr : 入口地址
     * nozzleNumber : 入口编号
     * beginDate : 任务发布时间
     */

    private String id;
    private String sewageTaskName;
    private String nozzleName;
    private String nozzleAddr;
    private String nozzleNumber;
    private String beginDate;
    /**
     * Kept as a String, so code matching the modes listed beside it must compare strings such as
     * "1" and "2", not ints.
     */
    private String inspectionType;  //   委托检测方式 （1 现场核查，2 寄送检测）
    private String receiver;        //  委托寄送人
    private String receivePhone;    //  委托寄送人电话
    private String receiveAddr;     //  委托寄送人地址
    private String courierCompany;  //  快递寄送公司
    private String courierNumber;   //  寄送快递单号
    /**
     * Held as a list of strings, not parsed times; an absent value stays null rather than an empty
     * list, so check for null before iterating.
     */
    private List<String> collectHourTime;   //   采集时间
    private List<SewageInspectionFilesBean> sewageInspectionFiles;
    private List<WaterChecksBean> waterChecks;
    private List<SewageTraceVoListBean> sewageTraceVoList;


    public String getId() {
        return id;
    }

    public void setId(String id) {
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


    public String getInspectionType() {
        return inspectionType;
    }

    public void setInspectionType(String inspectionType) {
        this.inspectionType = inspectionType;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public String getCourierCompany() {
        return courierCompany;
    }

    public void setCourierCompany(String courierCompany) {
        this.courierCompany = courierCompany;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }


    /**
     * Returns the stored list or null; no empty list is put in its place, unlike getBeans in
     * TestBean.
     */
    public List<String> getCollectHourTime() {
        return collectHourTime;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setCollectHourTime(List<String> collectHourTime) {
        this.collectHourTime = collectHourTime;
    }

    public List<SewageInspectionFilesBean> getSewageInspectionFiles() {
        return sewageInspectionFiles;
    }

    public void setSewageInspectionFiles(List<SewageInspectionFilesBean> sewageInspectionFiles) {
        this.sewageInspectionFiles = sewageInspectionFiles;
    }


    /**
     * Describes one entrance in the trace list, with the same name, address and number fields as
     * the outer class plus an id, a type and a trace string; it is static, so instances are
     * created without an outer object.
     */
    public static class SewageTraceVoListBean {
        /**
         * nozzleId : 入口ID
         * nozzleName : 入口名称
         * nozzleAddr : 入口地址
         * nozzleNumber : 入口编号
         * nozzleType : 入口类型
         * trace : 入口流向
         */

        private String nozzleId;
        private String nozzleName;
        private String nozzleAddr;
        private String nozzleNumber;
        /**
         * Type is a free-form String; nothing here limits it to a fixed set of values.
         */
        private String nozzleType;
        private String trace;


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
    }

    /**
     * Returns the stored list or null, as set by setWaterChecks; its entries are WaterChecksBean
     * rows.
     */
    public List<WaterChecksBean> getWaterChecks() {
        return waterChecks;
    }

    public void setWaterChecks(List<WaterChecksBean> waterChecks) {
        this.waterChecks = waterChecks;
    }

    /**
     * Same pattern for the trace list: the stored reference or null, never a fresh list.
     */
    public List<SewageTraceVoListBean> getSewageTraceVoList() {
        return sewageTraceVoList;
    }

    public void setSewageTraceVoList(List<SewageTraceVoListBean> sewageTraceVoList) {
        this.sewageTraceVoList = sewageTraceVoList;
    }

    /**
     * Holds one water check row as four strings; static, so it can be built on its own and put
     * into the list passed to setWaterChecks.
     */
    public static class WaterChecksBean {
        /**
         * purposeName : 污水用途
         * purposeId : 污水用途Id
         * viscosityNum : 粘度
         * testResult : 检测结果
         */

        private String purposeName;
        private String purposeId;
        /**
         * Viscosity is stored as text, so any arithmetic or comparison needs parsing first, and a
         * non-numeric value fails only at that point.
         */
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
}
