/*
 * Holds one record made of a DPABean, a DPVBean and a list of RelationBean entries, each a plain
 * data class whose state lives only in its private fields. Nothing is computed: every getter
 * returns its field exactly as last set and every setter overwrites it without checks, so unset
 * object fields read as null and unset numbers as 0. Many DPABean fields are typed Object, so a
 * caller has to test the runtime type before using them. Several fields share a name with
 * AddressChangePostBean.RecordBean but not a type: approvalResult, id and fkDrugInfo are int here
 * and String there.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class AddressChangeEntity {

    /**
     * Null until setDPA runs, and getDPA returns it without a check, so callers must handle null
     * before reading nested fields.
     */
    private DPABean DPA;
    private DPVBean DPV;

    /**
     * Unlike the nested beans' fields, this name starts with an upper-case letter; the list
     * reference is kept as given and may be null or empty.
     */
    private List<RelationBean> Relation;

    public DPABean getDPA() {
        return DPA;
    }

    public void setDPA(DPABean DPA) {
        this.DPA = DPA;
    }

    public DPVBean getDPV() {
        return DPV;
    }

    public void setDPV(DPVBean DPV) {
        this.DPV = DPV;
    }

    public List<RelationBean> getRelation() {
        return Relation;
    }

    /**
     * Stores the caller's list itself, not a copy, so later additions or removals through either
     * reference change what getRelation returns.
     */
    public void setRelation(List<RelationBean> Relation) {
        this.Relation = Relation;
    }

    /**
     * Mixes String, int, long and Object fields; the Object ones carry no declared type, so
     * getters such as getAcceptid hand back whatever object was set and any cast is left to the
     * caller.
     */
    public static class DPABean {

        /**
         * Spelled acceptid and typed Object here, while AddressChangePostBean.RecordBean uses
         * acceptId as a String, so a copy between the two must map the name and convert the value
         * by hand.
         */
        private Object acceptid;
        private Object acceptidArr;
        private int approvalResult;
        private String attachment;
        private String changeRemark;
        /**
         * A String here, while DPVBean.createDate is a long, so the two creation values cannot be
         * compared without converting one of them.
         */
        private String createDate;
        private String drageId;
        private String drugInfoName;
        private String executePlace;
        private Object executePlaceArr;
        private String executePlaceName;
        /**
         * Defaults to 0 when never set, and a reader cannot tell that apart from an explicit 0;
         * the same holds for id and placeIsDel.
         */
        private int fkDrugInfo;
        private Object fkProfessionalId;
        private int id;
        private Object idCard;
        /**
         * localBoss, localGroup, localStations and receiveStations each come with a 0 variant, a 1
         * variant and an Img variant; the base and Img fields are String while the 0 and 1 fields
         * are Object, so only the String ones can be read without a cast.
         */
        private String localBoss;
        private Object localBoss0;
        private Object localBoss1;
        private String localBossImg;
        private String localGroup;
        private Object localGroup0;
        private Object localGroup1;
        private String localGroupImg;
        private String localStations;
        private Object localStations0;
        private Object localStations1;
        private String localStationsImg;
        private int placeIsDel;
        private Object professionalName;
        private String receiptPlace;
        private String receiptPlaceName;
        private String receiveStations;
        private Object receiveStations0;
        private Object receiveStations1;
        private String receiveStationsImg;
        private String relieveEndDate;
        private String relieveStartDate;
        private String remark;
        private Object town;
        private Object trantsferDate;
        /**
         * The only long in DPABean, so it needs no cast and reads as 0 when never set.
         */
        private long updateTime;
        private String workplace;
        private String workplacePhone;

        /**
         * Spelled drageId and kept separate from fkDrugInfo; setting one leaves the other
         * unchanged.
         */
        public String getDrageId() {
            return drageId;
        }

        public void setDrageId(String drageId) {
            this.drageId = drageId;
        }

        public String getReceiptPlaceName() {
            return receiptPlaceName;
        }

        public void setReceiptPlaceName(String receiptPlaceName) {
            this.receiptPlaceName = receiptPlaceName;
        }

        public String getExecutePlaceName() {
            return executePlaceName;
        }

        public void setExecutePlaceName(String executePlaceName) {
            this.executePlaceName = executePlaceName;
        }

        /**
         * Returns the raw int; this class defines no named values for it and checks no range.
         */
        public int getPlaceIsDel() {
            return placeIsDel;
        }

        public void setPlaceIsDel(int placeIsDel) {
            this.placeIsDel = placeIsDel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getAcceptidArr() {
            return acceptidArr;
        }

        public void setAcceptidArr(Object acceptidArr) {
            this.acceptidArr = acceptidArr;
        }

        public Object getExecutePlaceArr() {
            return executePlaceArr;
        }

        public void setExecutePlaceArr(Object executePlaceArr) {
            this.executePlaceArr = executePlaceArr;
        }

        public int getFkDrugInfo() {
            return fkDrugInfo;
        }

        public void setFkDrugInfo(int fkDrugInfo) {
            this.fkDrugInfo = fkDrugInfo;
        }

        public Object getFkProfessionalId() {
            return fkProfessionalId;
        }

        public void setFkProfessionalId(Object fkProfessionalId) {
            this.fkProfessionalId = fkProfessionalId;
        }

        public Object getProfessionalName() {
            return professionalName;
        }

        public void setProfessionalName(Object professionalName) {
            this.professionalName = professionalName;
        }

        public String getExecutePlace() {
            return executePlace;
        }

        public void setExecutePlace(String executePlace) {
            this.executePlace = executePlace;
        }

        public Object getTrantsferDate() {
            return trantsferDate;
        }

        public void setTrantsferDate(Object trantsferDate) {
            this.trantsferDate = trantsferDate;
        }

        public String getReceiptPlace() {
            return receiptPlace;
        }

        public void setReceiptPlace(String receiptPlace) {
            this.receiptPlace = receiptPlace;
        }

        public String getRelieveStartDate() {
            return relieveStartDate;
        }

        public void setRelieveStartDate(String relieveStartDate) {
            this.relieveStartDate = relieveStartDate;
        }

        public String getChangeRemark() {
            return changeRemark;
        }

        public void setChangeRemark(String changeRemark) {
            this.changeRemark = changeRemark;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRelieveEndDate() {
            return relieveEndDate;
        }

        public void setRelieveEndDate(String relieveEndDate) {
            this.relieveEndDate = relieveEndDate;
        }

        public String getWorkplace() {
            return workplace;
        }

        public void setWorkplace(String workplace) {
            this.workplace = workplace;
        }

        public String getDrugInfoName() {
            return drugInfoName;
        }

        public void setDrugInfoName(String drugInfoName) {
            this.drugInfoName = drugInfoName;
        }

        /**
         * Raw int with no range check; AddressChangePostBean.RecordBean has a String field of the
         * same name, so moving a value across needs Integer.parseInt or String.valueOf, and
         * parseInt throws NumberFormatException on text such as an empty string.
         */
        public int getApprovalResult() {
            return approvalResult;
        }

        public void setApprovalResult(int approvalResult) {
            this.approvalResult = approvalResult;
        }

        public Object getAcceptid() {
            return acceptid;
        }

        public void setAcceptid(Object acceptid) {
            this.acceptid = acceptid;
        }

        public String getWorkplacePhone() {
            return workplacePhone;
        }

        public void setWorkplacePhone(String workplacePhone) {
            this.workplacePhone = workplacePhone;
        }

        public String getLocalGroup() {
            return localGroup;
        }

        public void setLocalGroup(String localGroup) {
            this.localGroup = localGroup;
        }

        public String getLocalGroupImg() {
            return localGroupImg;
        }

        public void setLocalGroupImg(String localGroupImg) {
            this.localGroupImg = localGroupImg;
        }

        public String getLocalStations() {
            return localStations;
        }

        public void setLocalStations(String localStations) {
            this.localStations = localStations;
        }

        public String getLocalStationsImg() {
            return localStationsImg;
        }

        public void setLocalStationsImg(String localStationsImg) {
            this.localStationsImg = localStationsImg;
        }

        public String getLocalBoss() {
            return localBoss;
        }

        public void setLocalBoss(String localBoss) {
            this.localBoss = localBoss;
        }

        public String getLocalBossImg() {
            return localBossImg;
        }

        public void setLocalBossImg(String localBossImg) {
            this.localBossImg = localBossImg;
        }

        public String getReceiveStations() {
            return receiveStations;
        }

        public void setReceiveStations(String receiveStations) {
            this.receiveStations = receiveStations;
        }

        public String getReceiveStationsImg() {
            return receiveStationsImg;
        }

        public void setReceiveStationsImg(String receiveStationsImg) {
            this.receiveStationsImg = receiveStationsImg;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        /**
         * Returns an Object, so code that expects text must check instanceof String or call
         * toString, and toString on a null value throws NullPointerException.
         */
        public Object getReceiveStations0() {
            return receiveStations0;
        }

        public void setReceiveStations0(Object receiveStations0) {
            this.receiveStations0 = receiveStations0;
        }

        public Object getReceiveStations1() {
            return receiveStations1;
        }

        public void setReceiveStations1(Object receiveStations1) {
            this.receiveStations1 = receiveStations1;
        }

        public Object getLocalGroup0() {
            return localGroup0;
        }

        public void setLocalGroup0(Object localGroup0) {
            this.localGroup0 = localGroup0;
        }

        public Object getLocalGroup1() {
            return localGroup1;
        }

        public void setLocalGroup1(Object localGroup1) {
            this.localGroup1 = localGroup1;
        }

        public Object getLocalStations0() {
            return localStations0;
        }

        public void setLocalStations0(Object localStations0) {
            this.localStations0 = localStations0;
        }

        public Object getLocalStations1() {
            return localStations1;
        }

        public void setLocalStations1(Object localStations1) {
            this.localStations1 = localStations1;
        }

        public Object getLocalBoss0() {
            return localBoss0;
        }

        public void setLocalBoss0(Object localBoss0) {
            this.localBoss0 = localBoss0;
        }

        public Object getLocalBoss1() {
            return localBoss1;
        }

        public void setLocalBoss1(Object localBoss1) {
            this.localBoss1 = localBoss1;
        }

        public Object getTown() {
            return town;
        }

        public void setTown(Object town) {
            this.town = town;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public Object getIdCard() {
            return idCard;
        }

        public void setIdCard(Object idCard) {
            this.idCard = idCard;
        }
    }

    /**
     * Holds a single entry whose createDate is a long and whose fkProfessionalId, pictruePath and
     * remark are Object; every field starts at 0 or null and changes only through its setter.
     */
    public static class DPVBean {

        private int approvalResult;
        /**
         * A long here but a String in DPABean.createDate, so values copied between the two need an
         * explicit conversion.
         */
        private long createDate;
        /**
         * An int link value; it reads as 0 when never set.
         */
        private int fkPlaceApply;
        private Object fkProfessionalId;
        private int id;
        /**
         * Typed Object and spelled pictruePath; getPictruePath returns it with no cast or null
         * check.
         */
        private Object pictruePath;
        private Object remark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFkPlaceApply() {
            return fkPlaceApply;
        }

        public void setFkPlaceApply(int fkPlaceApply) {
            this.fkPlaceApply = fkPlaceApply;
        }

        public Object getFkProfessionalId() {
            return fkProfessionalId;
        }

        public void setFkProfessionalId(Object fkProfessionalId) {
            this.fkProfessionalId = fkProfessionalId;
        }

        public Object getPictruePath() {
            return pictruePath;
        }

        public void setPictruePath(Object pictruePath) {
            this.pictruePath = pictruePath;
        }

        public int getApprovalResult() {
            return approvalResult;
        }

        public void setApprovalResult(int approvalResult) {
            this.approvalResult = approvalResult;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }

    /**
     * Holds plain String and int fields with no null defaults; the getters return null for any
     * String that was never set.
     */
    public static class RelationBean {
        private int id;
        /**
         * Reads as 0 when never set, the same as id.
         */
        private int fkDrugPlace;
        private String name;
        private String relation;
        private String workUnit;
        private String homeAddress;
        /**
         * Compared with AddressChangePostBean.RelationsListBean, these String fields correspond by
         * position to familyName, familyRelation, familyWork, familyHome and familyPhone, while id
         * and fkDrugPlace have no counterpart there.
         */
        private String phone;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFkDrugPlace() {
            return fkDrugPlace;
        }

        public void setFkDrugPlace(int fkDrugPlace) {
            this.fkDrugPlace = fkDrugPlace;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        /**
         * Returns the stored String as is, with no formatting or validation.
         */
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
