/*
 * Holds one outgoing record plus a list of family-relation entries, split into RecordBean and
 * RelationsListBean. Every field of RecordBean is a String or a List of String, including id,
 * approvalResult and fkDrugInfo, which AddressChangeEntity.DPABean keeps as int. Getters return
 * fields unchanged and setters overwrite them, so unset fields read as null. The only link between
 * members is the drugId alias over fkDrugInfo.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class AddressChangePostBean {

    private RecordBean record;
    /**
     * Stored by reference, so the list passed to setRelationsList is the one getRelationsList
     * returns, and holders of that list see each other's changes.
     */
    private List<RelationsListBean> relationsList;

    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public List<RelationsListBean> getRelationsList() {
        return relationsList;
    }

    public void setRelationsList(List<RelationsListBean> relationsList) {
        this.relationsList = relationsList;
    }

    /**
     * Has no null defaults and no validation, so empty, null and non-numeric text are all accepted
     * in every field, including the ones the matching entity keeps as numbers.
     */
    public static class RecordBean {

        /**
         * A String, so any numeric meaning is left to the reader; AddressChangeEntity.DPABean
         * keeps this field as an int.
         */
        private String approvalResult;
        private String attachment;
        private String changeRemark;
        private String drugInfoName;
        private String executePlace;
        private String id;
        /**
         * Backs both getFkDrugInfo/setFkDrugInfo and getDrugId/setDrugId; for example,
         * setFkDrugInfo("5") followed by setDrugId("7") leaves getFkDrugInfo returning "7", since
         * both setters write this one field.
         */
        private String fkDrugInfo;
        /**
         * A list of Strings in place of the separate localBossImg, localGroupImg, localStationsImg
         * and receiveStationsImg Strings that AddressChangeEntity.DPABean keeps; stored by
         * reference and null until set.
         */
        private List<String> imgArr;
        private String localBoss;
        /**
         * The 0 and 1 variants are String here, while AddressChangeEntity.DPABean types the
         * matching fields as Object.
         */
        private String localBoss0;
        private String localBoss1;
        private String localGroup;
        private String localGroup0;
        private String localGroup1;
        private String localStations;
        private String localStations0;
        private String localStations1;
        private String receiptPlace;
        private String receiptPlaceName;
        private String receiveStations;
        private String receiveStations0;
        private String receiveStations1;
        private String relieveEndDate;
        private String relieveStartDate;
        private String remark;
        private String workplace;
        private String workplacePhone;
        private String acceptId;

        /**
         * Declared apart from the other fields but behaves the same: null until
         * setExecutePlaceName runs.
         */
        private String executePlaceName;

        // drugId is an alias for fkDrugInfo
        public String getDrugId() {
            return fkDrugInfo;
        }

        public void setDrugId(String drugId) {
            this.fkDrugInfo = drugId;
        }

        public String getExecutePlaceName() {
            return executePlaceName;
        }

        public void setExecutePlaceName(String executePlaceName) {
            this.executePlaceName = executePlaceName;
        }

        public String getReceiptPlaceName() {
            return receiptPlaceName;
        }

        public void setReceiptPlaceName(String receiptPlaceName) {
            this.receiptPlaceName = receiptPlaceName;
        }

        public String getDrugInfoName() {
            return drugInfoName;
        }

        public void setDrugInfoName(String drugInfoName) {
            this.drugInfoName = drugInfoName;
        }

        public String getChangeRemark() {
            return changeRemark;
        }

        public void setChangeRemark(String changeRemark) {
            this.changeRemark = changeRemark;
        }

        public String getWorkplace() {
            return workplace;
        }

        public void setWorkplace(String workplace) {
            this.workplace = workplace;
        }

        public String getWorkplacePhone() {
            return workplacePhone;
        }

        public void setWorkplacePhone(String workplacePhone) {
            this.workplacePhone = workplacePhone;
        }

        public String getExecutePlace() {
            return executePlace;
        }

        public void setExecutePlace(String executePlace) {
            this.executePlace = executePlace;
        }

        public String getAcceptId() {
            return acceptId;
        }

        public void setAcceptId(String acceptId) {
            this.acceptId = acceptId;
        }

        public String getRelieveStartDate() {
            return relieveStartDate;
        }

        public void setRelieveStartDate(String relieveStartDate) {
            this.relieveStartDate = relieveStartDate;
        }

        public String getRelieveEndDate() {
            return relieveEndDate;
        }

        public void setRelieveEndDate(String relieveEndDate) {
            this.relieveEndDate = relieveEndDate;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public String getReceiveStations() {
            return receiveStations;
        }

        public void setReceiveStations(String receiveStations) {
            this.receiveStations = receiveStations;
        }

        public String getReceiveStations0() {
            return receiveStations0;
        }

        public void setReceiveStations0(String receiveStations0) {
            this.receiveStations0 = receiveStations0;
        }

        public String getReceiveStations1() {
            return receiveStations1;
        }

        public void setReceiveStations1(String receiveStations1) {
            this.receiveStations1 = receiveStations1;
        }

        public String getLocalGroup() {
            return localGroup;
        }

        public void setLocalGroup(String localGroup) {
            this.localGroup = localGroup;
        }

        public String getLocalGroup0() {
            return localGroup0;
        }

        public void setLocalGroup0(String localGroup0) {
            this.localGroup0 = localGroup0;
        }

        public String getLocalGroup1() {
            return localGroup1;
        }

        public void setLocalGroup1(String localGroup1) {
            this.localGroup1 = localGroup1;
        }

        public String getLocalStations() {
            return localStations;
        }

        public void setLocalStations(String localStations) {
            this.localStations = localStations;
        }

        public String getLocalStations0() {
            return localStations0;
        }

        public void setLocalStations0(String localStations0) {
            this.localStations0 = localStations0;
        }

        public String getLocalStations1() {
            return localStations1;
        }

        public void setLocalStations1(String localStations1) {
            this.localStations1 = localStations1;
        }

        public String getLocalBoss() {
            return localBoss;
        }

        public void setLocalBoss(String localBoss) {
            this.localBoss = localBoss;
        }

        public String getLocalBoss0() {
            return localBoss0;
        }

        public void setLocalBoss0(String localBoss0) {
            this.localBoss0 = localBoss0;
        }

        public String getLocalBoss1() {
            return localBoss1;
        }

        public void setLocalBoss1(String localBoss1) {
            this.localBoss1 = localBoss1;
        }

        public String getApprovalResult() {
            return approvalResult;
        }

        public void setApprovalResult(String approvalResult) {
            this.approvalResult = approvalResult;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * A String here, so an empty or non-numeric id is accepted; null is returned if it was
         * never set.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReceiptPlace() {
            return receiptPlace;
        }

        public void setReceiptPlace(String receiptPlace) {
            this.receiptPlace = receiptPlace;
        }

        public String getFkDrugInfo() {
            return fkDrugInfo;
        }

        public void setFkDrugInfo(String fkDrugInfo) {
            this.fkDrugInfo = fkDrugInfo;
        }

        /**
         * Returns the stored list itself; a caller can change it in place, and null means
         * setImgArr was never called.
         */
        public List<String> getImgArr() {
            return imgArr;
        }

        public void setImgArr(List<String> imgArr) {
            this.imgArr = imgArr;
        }
    }

    /**
     * Five String fields, all null until set; the names carry a family prefix, and this class has
     * no id or fkDrugPlace, unlike AddressChangeEntity.RelationBean.
     */
    public static class RelationsListBean {

        private String familyHome;
        private String familyName;
        private String familyPhone;
        private String familyRelation;
        private String familyWork;

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getFamilyRelation() {
            return familyRelation;
        }

        public void setFamilyRelation(String familyRelation) {
            this.familyRelation = familyRelation;
        }

        public String getFamilyWork() {
            return familyWork;
        }

        public void setFamilyWork(String familyWork) {
            this.familyWork = familyWork;
        }

        public String getFamilyHome() {
            return familyHome;
        }

        public void setFamilyHome(String familyHome) {
            this.familyHome = familyHome;
        }

        public String getFamilyPhone() {
            return familyPhone;
        }

        public void setFamilyPhone(String familyPhone) {
            this.familyPhone = familyPhone;
        }
    }
}
