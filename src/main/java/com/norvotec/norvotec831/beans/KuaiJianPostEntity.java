/*
 * Groups the values for one posted record: scalar identifiers, a trace flag, and four lists. Those
 * lists are traced nozzle details, inspection file entries, water check results, and numeric trace
 * nozzle ids. Each accessor only reads or replaces its field, so nothing is computed, validated or
 * kept in step between fields. Lists are shared by reference with whoever set them, and each stays
 * null until its setter runs. Two nested static classes describe the entries of the nozzle and
 * water check lists.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class KuaiJianPostEntity {

    /**
     * appKey is stored as given alongside the record's own fields, and nothing here checks its
     * content.
     */
    private String appKey;
    private String id;
    private String sewageTaskId;
    private String nozzleId;
    /**
     * isTrace is a String rather than a boolean, so any text is accepted. Callers decide for
     * themselves what counts as set.
     */
    private String isTrace;
    /**
     * traceNozzleList and traceNozzleIds are independent lists with no code linking them. Their
     * lengths and order may differ, so one cannot be used to index the other.
     */
    private List<TraceNozzleListBean> traceNozzleList;
    private List<SewageInspectionFilesBean> sewageInspectionFiles;
    private List<WaterChecksBean> waterChecks;
    /**
     * These ids are Integers while nozzleId and id are Strings. A nozzleId of "12" and an element
     * 12 are therefore unequal under equals, and a caller must convert one side before comparing.
     */
    private List<Integer> traceNozzleIds;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSewageTaskId() {
        return sewageTaskId;
    }

    public void setSewageTaskId(String sewageTaskId) {
        this.sewageTaskId = sewageTaskId;
    }

    public String getNozzleId() {
        return nozzleId;
    }

    public void setNozzleId(String nozzleId) {
        this.nozzleId = nozzleId;
    }

    public String getIsTrace() {
        return isTrace;
    }

    public void setIsTrace(String isTrace) {
        this.isTrace = isTrace;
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


    public List<Integer> getTraceNozzleIds() {
        return traceNozzleIds;
    }

    /**
     * The list may contain null elements. Unboxing one, as in int x = getTraceNozzleIds().get(0),
     * throws NullPointerException.
     */
    public void setTraceNozzleIds(List<Integer> traceNozzleIds) {
        this.traceNozzleIds = traceNozzleIds;
    }

    public List<TraceNozzleListBean> getTraceNozzleList() {
        return traceNozzleList;
    }

    public void setTraceNozzleList(List<TraceNozzleListBean> traceNozzleList) {
        this.traceNozzleList = traceNozzleList;
    }

    /**
     * Entries carry no id field, so an entry can only be told apart from another by its
     * descriptive values.
     */
    public static class TraceNozzleListBean {

        private String nozzleName;
        private String nozzleType;
        private String areaId;
        private String addr;
        /**
         * longitude and latitude are kept as text exactly as set. A caller needing numbers must
         * parse them, and Double.parseDouble throws on null or malformed input.
         */
        private String longitude;
        private String latitude;

        public String getNozzleName() {
            return nozzleName;
        }

        public void setNozzleName(String nozzleName) {
            this.nozzleName = nozzleName;
        }

        public String getNozzleType() {
            return nozzleType;
        }

        public void setNozzleType(String nozzleType) {
            this.nozzleType = nozzleType;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }

    /**
     * Each water check entry stands alone. nozzleCode and nozzleName are stored per entry, and
     * nothing ties them to the outer nozzleId.
     */
    public static class WaterChecksBean {

        private String nozzleCode;
        private String nozzleName;
        private String testResult;
        private String purposeName;
        /**
         * purposeId and purposeName are separate fields with their own setters. Updating one does
         * not update the other.
         */
        private String purposeId;
        /**
         * viscosityNum and testResult are Strings. Numeric comparison requires parsing by the
         * caller, since plain text comparison would rank "9" above "10".
         */
        private String viscosityNum;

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

        public String getNozzleCode() {
            return nozzleCode;
        }

        public void setNozzleCode(String nozzleCode) {
            this.nozzleCode = nozzleCode;
        }

        public String getTestResult() {
            return testResult;
        }

        public void setTestResult(String testResult) {
            this.testResult = testResult;
        }

        public String getNozzleName() {
            return nozzleName;
        }

        public void setNozzleName(String nozzleName) {
            this.nozzleName = nozzleName;
        }
    }
}
