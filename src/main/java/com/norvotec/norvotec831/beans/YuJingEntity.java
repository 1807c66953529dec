/*
 * Holds one warning-list (预警) entry for a drug user, with identity, contact, risk, supervision,
 * reporting and audit fields, and dates of the most recent visit, sign-in, urine test, help and
 * loss of contact. Almost every field, numeric codes included, is a String, and each accessor
 * passes its value through unchanged with no defaults. Unset fields therefore read as null, except
 * personType, which reads as 0. Callers comparing codes should use "0".equals(field) instead of
 * parsing or calling methods on a possibly null value.
 */
package com.norvotec.norvotec831.beans;

public class YuJingEntity {
    /**
     * "id":"",//吸毒人员id
     * "name":"",//姓名
     * "sex":"",//性别（0 男，1 女，2 未知）
     * "idCard":"",//身份证号
     * "residence":"",//住所
     * "phone":"",//电话
     * "riskLvl":"",//风险等级（0 无风险，1 低风险，2 中风险，3 高风险）
     * "relieveType":"",//解除类型（0 违规吸毒，1 强制戒毒，2 强制隔离戒毒，3 社区戒毒，4 社区康复，5 自愿戒毒，6 监外执行，100 未纳入监管）
     * "times":"",//吸毒次数
     * "isDeletion":"",//是否删除（0 否，1 是）
     * "reportDate":"",//报告日期
     * "visitTime":"",//回访日期
     * "violationTime":"",//违规日期
     * "decTime":"",//失访日期
     * "testTime":"",//尿检日期
     * "signTime":"",//签到日期
     * "helpTime":"",//帮扶日期
     * "loseTime":"",//失联日期
     * "headImg":"",//吸毒人员本人头像
     * "violationId":"",//违规事件id，有就替换成id没有就null
     * "decName":"", //告诫书名称
     * "decId": "", //告诫书id
     * "decDetailedId":"", //告诫书详情id
     * "newestVisitsTime":"", //最新告诫书日期
     * "signAddress":"", //签到地址
     * "testAddress":"", //尿检地址
     * "visitsAddress":"", //回访地址
     * "violationAddress":"", //违规地址
     * "isReport":"",//是否上报
     * "reportType":"",//上报类型(0 未上报，1 初次续吸上报，2 三个月以上续吸上报)
     * "drugCause":"",//使用毒品种类（1 合成毒品，2 非传统毒品，3 阿片类毒品 100 其他）
     * "placeOfControl":"", //管控类型(1 在册管控，2 网上逃犯，3 在逃人员，4 失踪人口）
     * "townName":"", //镇街
     * "authName":"",//签到审核人
     * "shouldSignTime":"",//应签到时间
     * "shouldTestTime":"",//应尿检时间
     * "eventType":"",//事件类型(1 回访，2 签到已审核，3 尿检已审核，4 活动已审核，5 回访已审核)
     * "authManagerId":"",//审核人id
     * "authManagerName":"",//审核人
     * "startTime":"",//开始时间
     * "endTime":"",//结束时间
     * "importRiskDeletion",//导入时风险等级不符合标准值
     */

    private String id;
    private String name;
    /**
     * Holds a code string (0 male, 1 female, 2 unknown), not a boolean or an enum.
     */
    private String sex;
    private String idCard;
    private String residence;
    private String phone;
    /**
     * Holds a risk code string from 0 (none) to 3 (high). Sorting by risk needs Integer.parseInt,
     * which throws NumberFormatException on null or "", so check for those first; as text, "3"
     * sorts after "0" only while every code is a single digit.
     */
    private String riskLvl;
    /**
     * The codes are not contiguous: 0 to 6 are release types and 100 means not under supervision,
     * so a check for 0 to 6 would treat 100 as invalid.
     */
    private String relieveType;
    /**
     * A count kept as a string; arithmetic needs parsing and the same null guard as riskLvl.
     */
    private String times;
    /**
     * Holds "0" for no and "1" for yes, as text; a null value matches neither.
     */
    private String isDeletion;
    private String reportDate;
    /**
     * Like the other date fields below, this is an unparsed string; the class neither formats nor
     * compares dates.
     */
    private String visitTime;
    private String violationTime;
    private String decTime;
    private String testTime;
    private String signTime;
    private String helpTime;
    private String loseTime;
    private String headImg;
    /**
     * Per the field list, null when no violation event exists, so a null check tells whether there
     * is one to open.
     */
    private String violationId;
    private String signAddress;
    /**
     * The only primitive field, so absence cannot be told apart from 0.
     */
    private int personType;
    private String isReport;
    /**
     * Holds a code string: 0 not reported, 1 first relapse report, 2 relapse report after three
     * months or more; it is separate from isReport, and nothing here checks the two against each
     * other.
     */
    private String reportType;

    private String drugCause;//使用毒品种类（1 合成毒品，2 非传统毒品，3 阿片类毒品 ，100 其他）
    private String authName;//签到审核人

    /**
     * Holds a code string from 1 to 4 for the control category listed in the class comment.
     */
    private String placeOfControl;

    private String newestVisitsTime;

    private String townName;

    /**
     * The due date for the urine test; testTime holds the date it was actually done, and nothing
     * here compares them.
     */
    private String shouldTestTime;

    private String shouldSignTime;

    /**
     * Holds a start and end string, with no check that start comes before end.
     */
    private String startTime;
    private String endTime;

    /**
     * Holds a code string from 1 to 5 that separates visits from the audited sign-in, test,
     * activity and visit events.
     */
    private String eventType;

    private String authManagerId;

    private String authManagerName;

    /**
     * Flags a risk level, given at import, that did not match the standard values; riskLvl itself
     * is left as it was received.
     */
    private String importRiskDeletion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelieveType() {
        return relieveType;
    }

    public void setRelieveType(String relieveType) {
        this.relieveType = relieveType;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getViolationTime() {
        return violationTime;
    }

    public void setViolationTime(String violationTime) {
        this.violationTime = violationTime;
    }

    public String getDecTime() {
        return decTime;
    }

    public void setDecTime(String decTime) {
        this.decTime = decTime;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getHelpTime() {
        return helpTime;
    }

    public void setHelpTime(String helpTime) {
        this.helpTime = helpTime;
    }

    public String getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getViolationId() {
        return violationId;
    }

    public void setViolationId(String violationId) {
        this.violationId = violationId;
    }

    /**
     * Returns the raw code string, possibly null; see the riskLvl field before parsing it.
     */
    public String getRiskLvl() {
        return riskLvl;
    }

    public void setRiskLvl(String riskLvl) {
        this.riskLvl = riskLvl;
    }

    public String getIsDeletion() {
        return isDeletion;
    }

    public void setIsDeletion(String isDeletion) {
        this.isDeletion = isDeletion;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDrugCause() {
        return drugCause;
    }

    public void setDrugCause(String drugCause) {
        this.drugCause = drugCause;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getPlaceOfControl() {
        return placeOfControl;
    }

    public void setPlaceOfControl(String placeOfControl) {
        this.placeOfControl = placeOfControl;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getNewestVisitsTime() {
        return newestVisitsTime;
    }

    public void setNewestVisitsTime(String newestVisitsTime) {
        this.newestVisitsTime = newestVisitsTime;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getShouldTestTime() {
        return shouldTestTime;
    }

    public void setShouldTestTime(String shouldTestTime) {
        this.shouldTestTime = shouldTestTime;
    }

    public String getShouldSignTime() {
        return shouldSignTime;
    }

    public void setShouldSignTime(String shouldSignTime) {
        this.shouldSignTime = shouldSignTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAuthManagerId() {
        return authManagerId;
    }

    public void setAuthManagerId(String authManagerId) {
        this.authManagerId = authManagerId;
    }

    public String getAuthManagerName() {
        return authManagerName;
    }

    public void setAuthManagerName(String authManagerName) {
        this.authManagerName = authManagerName;
    }

    public String getImportRiskDeletion() {
        return importRiskDeletion;
    }

    public void setImportRiskDeletion(String importRiskDeletion) {
        this.importRiskDeletion = importRiskDeletion;
    }
}
