/*
 * Holds one warning record as plain mutable state, with no computed values. The outer fields
 * describe the record itself. It also owns one PeopleDtoBean, one MonthSaleDtoBean, and lists of
 * SaleListBean and SendItemListBean entries. Every getter returns its field unchanged and every
 * setter overwrites it, so calls can happen in any order and nothing keeps related fields
 * consistent, such as warnType and warnStatus. A freshly built instance has null in each String,
 * object and List field and 0 in each int field.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled
 * through setters. None of the fields has an initializer, so declaring some of them between
 * accessors has no effect on behaviour.
 */
public class JMYjInfoEntity {

    /**
     * Identifiers, flags and times are kept as text and nothing here parses them. A caller
     * comparing isDel or warnTime compares strings, so "1" and " 1" count as different values.
     */
    private String id;
    private String isDel;
    private String createId;
    private String createDate;
    private String updateDate;
    private String warnType;
    private String warnTime;
    private String areaId;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getOperateKeyType() {
        return operateKeyType;
    }

    public void setOperateKeyType(String operateKeyType) {
        this.operateKeyType = operateKeyType;
    }

    public String getOperateKeyId() {
        return operateKeyId;
    }

    public void setOperateKeyId(String operateKeyId) {
        this.operateKeyId = operateKeyId;
    }

    public String getWarnStatus() {
        return warnStatus;
    }

    public void setWarnStatus(String warnStatus) {
        this.warnStatus = warnStatus;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    /**
     * errorType is the only primitive on the outer class. An unset value reads as 0 rather than
     * null, so a caller cannot tell "never set" apart from an explicit 0.
     */
    private int errorType;
    private String operateKeyType;
    private String operateKeyId;
    private String warnStatus;
    private String configValue;
    private String situationExplain;
    private String fileUrl;
    private String areaString;
    /**
     * Both nested objects stay null until their setters run. On a fresh instance,
     * getPeopleDto().getName() throws NullPointerException, so callers must check for null first.
     */
    private PeopleDtoBean peopleDto;
    private MonthSaleDtoBean monthSaleDto;
    /**
     * Lists are stored by reference. setSaleList keeps the caller's list and getSaleList hands
     * that same list back, so adding to the returned list changes this record. Passing null leaves
     * the field null, not empty.
     */
    private List<SaleListBean> saleList;
    private List<SendItemListBean> sendItemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getWarnType() {
        return warnType;
    }

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getWarnDescribe() {
        return warnDescribe;
    }

    public void setWarnDescribe(String warnDescribe) {
        this.warnDescribe = warnDescribe;
    }

    /**
     * warnDescribe is declared after its accessors. Java resolves fields by name regardless of
     * their position in the class body.
     */
    private String warnDescribe;


    public String getSituationExplain() {
        return situationExplain;
    }

    public void setSituationExplain(String situationExplain) {
        this.situationExplain = situationExplain;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getAreaString() {
        return areaString;
    }

    public void setAreaString(String areaString) {
        this.areaString = areaString;
    }

    public PeopleDtoBean getPeopleDto() {
        return peopleDto;
    }

    /**
     * The setter shares the given object rather than copying it. Later changes made through the
     * caller's PeopleDtoBean reference show up in getPeopleDto().
     */
    public void setPeopleDto(PeopleDtoBean peopleDto) {
        this.peopleDto = peopleDto;
    }

    public MonthSaleDtoBean getMonthSaleDto() {
        return monthSaleDto;
    }

    public void setMonthSaleDto(MonthSaleDtoBean monthSaleDto) {
        this.monthSaleDto = monthSaleDto;
    }

    public List<SaleListBean> getSaleList() {
        return saleList;
    }

    public void setSaleList(List<SaleListBean> saleList) {
        this.saleList = saleList;
    }

    public List<SendItemListBean> getSendItemList() {
        return sendItemList;
    }

    public void setSendItemList(List<SendItemListBean> sendItemList) {
        this.sendItemList = sendItemList;
    }

    /**
     * A static nested class needs no outer instance, so it can be created directly with new
     * JMYjInfoEntity.PeopleDtoBean() and filled through its setters.
     */
    public static class PeopleDtoBean {

        /**
         * cardCheck is an int, so it reads 0 until it is set, and a 0 from an unfilled bean looks
         * the same as one set explicitly.
         */
        private int cardCheck;
        private String idCard;
        private String phone;
        private String name;
        private String personType;
        private String idCardPic;
        private String facePic;

        public int getCardCheck() {
            return cardCheck;
        }

        public void setCardCheck(int cardCheck) {
            this.cardCheck = cardCheck;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPersonType() {
            return personType;
        }

        public void setPersonType(String personType) {
            this.personType = personType;
        }

        public String getIdCardPic() {
            return idCardPic;
        }

        public void setIdCardPic(String idCardPic) {
            this.idCardPic = idCardPic;
        }

        public String getFacePic() {
            return facePic;
        }

        public void setFacePic(String facePic) {
            this.facePic = facePic;
        }
    }

    /**
     * All eleven fields, including the sales, surplus and comparison figures, are Strings. Any
     * arithmetic requires the caller to parse them, for example
     * Integer.parseInt(getThisMonthSales()), which throws on null or non-numeric text.
     */
    public static class MonthSaleDtoBean {

        private String drugstoreName;
        private String drugstoreAddr;
        private String thisMonthSales;
        private String monthCompareNum;
        private String thisMonthSurplus;
        private String monthEndCompareNum;
        private String year;
        private String month;
        /**
         * This createDate belongs to the monthly summary and is separate from the outer record's
         * createDate; setting one leaves the other untouched.
         */
        private String createDate;
        private String monthSendNum;
        private String compareSendNum;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDrugstoreName() {
            return drugstoreName;
        }

        public void setDrugstoreName(String drugstoreName) {
            this.drugstoreName = drugstoreName;
        }

        public String getDrugstoreAddr() {
            return drugstoreAddr;
        }

        public void setDrugstoreAddr(String drugstoreAddr) {
            this.drugstoreAddr = drugstoreAddr;
        }

        public String getThisMonthSales() {
            return thisMonthSales;
        }

        public void setThisMonthSales(String thisMonthSales) {
            this.thisMonthSales = thisMonthSales;
        }

        public String getMonthCompareNum() {
            return monthCompareNum;
        }

        public void setMonthCompareNum(String monthCompareNum) {
            this.monthCompareNum = monthCompareNum;
        }

        public String getThisMonthSurplus() {
            return thisMonthSurplus;
        }

        public void setThisMonthSurplus(String thisMonthSurplus) {
            this.thisMonthSurplus = thisMonthSurplus;
        }

        public String getMonthEndCompareNum() {
            return monthEndCompareNum;
        }

        public void setMonthEndCompareNum(String monthEndCompareNum) {
            this.monthEndCompareNum = monthEndCompareNum;
        }

        public String getMonthSendNum() {
            return monthSendNum;
        }

        public void setMonthSendNum(String monthSendNum) {
            this.monthSendNum = monthSendNum;
        }

        public String getCompareSendNum() {
            return compareSendNum;
        }

        public void setCompareSendNum(String compareSendNum) {
            this.compareSendNum = compareSendNum;
        }
    }

    /**
     * id, saleId and mid each have their own accessors and nothing links them. A caller that needs
     * them to agree must set each one itself.
     */
    public static class SaleListBean {

        private String id;
        private String code;
        private String mecName;
        private String num;
        private String recordId;
        /**
         * bejg, personVerif and isDrug each pair with a Cn-suffixed field stored separately.
         * Setting bejg does not change bejgCn, so both must be filled for the pair to match.
         */
        private String bejg;
        private String personVerif;
        private String isDrug;
        private String bejgCn;
        private String personVerifCn;
        private String isDrugCn;
        private String saleTime;
        /**
         * This drugstoreName is held per sale entry and is independent of MonthSaleDtoBean's
         * drugstoreName.
         */
        private String drugstoreName;
        private String addr;

        public String getSaleId() {
            return saleId;
        }

        public void setSaleId(String saleId) {
            this.saleId = saleId;
        }

        /**
         * saleId and mid are declared among the accessors. Their placement does not affect
         * behaviour because no field has an initializer.
         */
        private String saleId;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        private String mid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMecName() {
            return mecName;
        }

        public void setMecName(String mecName) {
            this.mecName = mecName;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getBejg() {
            return bejg;
        }

        public void setBejg(String bejg) {
            this.bejg = bejg;
        }

        public String getPersonVerif() {
            return personVerif;
        }

        public void setPersonVerif(String personVerif) {
            this.personVerif = personVerif;
        }

        public String getIsDrug() {
            return isDrug;
        }

        public void setIsDrug(String isDrug) {
            this.isDrug = isDrug;
        }

        public String getBejgCn() {
            return bejgCn;
        }

        public void setBejgCn(String bejgCn) {
            this.bejgCn = bejgCn;
        }

        public String getPersonVerifCn() {
            return personVerifCn;
        }

        public void setPersonVerifCn(String personVerifCn) {
            this.personVerifCn = personVerifCn;
        }

        public String getIsDrugCn() {
            return isDrugCn;
        }

        public void setIsDrugCn(String isDrugCn) {
            this.isDrugCn = isDrugCn;
        }

        public String getSaleTime() {
            return saleTime;
        }

        public void setSaleTime(String saleTime) {
            this.saleTime = saleTime;
        }

        public String getDrugstoreName() {
            return drugstoreName;
        }

        public void setDrugstoreName(String drugstoreName) {
            this.drugstoreName = drugstoreName;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }

    /**
     * Each entry is an independent object held in the outer sendItemList. Changing one entry does
     * not touch the outer record's other fields.
     */
    public static class SendItemListBean {

        private String id;
        private String sendCode;
        private String sendPerson;
        /**
         * The idCard held by each entry is separate from PeopleDtoBean's idCard, and no code here
         * compares them.
         */
        private String idCard;
        private String sendPhone;
        private String consigneePhone;
        /**
         * suspicion is an int, so an entry never assigned one reports 0, which is
         * indistinguishable from an explicit 0.
         */
        private int suspicion;
        private String pointId;
        private String createDate;
        private String img;

        public int getRegistered() {
            return registered;
        }

        public void setRegistered(int registered) {
            this.registered = registered;
        }

        /**
         * registered also defaults to 0 when unset. It is declared after its accessors, which has
         * no effect on behaviour.
         */
        private int registered;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSendCode() {
            return sendCode;
        }

        public void setSendCode(String sendCode) {
            this.sendCode = sendCode;
        }

        public String getSendPerson() {
            return sendPerson;
        }

        public void setSendPerson(String sendPerson) {
            this.sendPerson = sendPerson;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getSendPhone() {
            return sendPhone;
        }

        public void setSendPhone(String sendPhone) {
            this.sendPhone = sendPhone;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public void setConsigneePhone(String consigneePhone) {
            this.consigneePhone = consigneePhone;
        }

        public int getSuspicion() {
            return suspicion;
        }

        public void setSuspicion(int suspicion) {
            this.suspicion = suspicion;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
