/*
 * Holds one visit record as Serializable fields with an explicit no-argument constructor. Most
 * string getters turn null into "", and the two id-list getters also turn the literal text "null"
 * into "". getId, getVisitId, getIsCoincident and getRealResideAddr return stored values
 * unchanged. sqlId is a separate int key kept beside the string id.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;

// 走访数据类
public class VisitBean implements Serializable {
    private String id;
    private String fkDrugInfo;   //吸毒人员id
    private String fkProfessional;   //走访人员id
    private String visitsTime;   //走访时间
    private String visitsPlace;   //走访地点
    private String visitsContext;   //走访内容-任务内容
    private String imagePath;   //图片路径
    private String videoPath;    //视频路径
    private String drugSignUrl;   //毒品意愿签名路径
    private String filltableTime;   //表格时间
    private String latitude;   //经纬度
    private String drugInfoName;  //吸毒人员名
    private String authManagerName;  //吸毒人员管理单位
    private String questionsIds;   //项目id (任务类型+表类型)
    private String optionIds;    //表记录id

    /**
     * An int, so it reads 0 until setSqlId is called, and an unset value cannot be told apart from
     * an assigned 0.
     */
    private int sqlId;  //本地保存时新增id

    private String isCoincident;  //是否一致
    private String realResideAddr; //实际居住地点

    /**
     * Leaves every field at its Java default: null strings and sqlId 0.
     */
    public VisitBean() {
    }

    /**
     * Returns the stored string as is, null included; this field and realResideAddr get no
     * empty-string mapping.
     */
    public String getIsCoincident() {
        return isCoincident;
    }

    public void setIsCoincident(String isCoincident) {
        this.isCoincident = isCoincident;
    }

    public String getRealResideAddr() {
        return realResideAddr;
    }

    public void setRealResideAddr(String realResideAddr) {
        this.realResideAddr = realResideAddr;
    }

    /**
     * Returns the same id field as getId, without the null-to-empty mapping the neighbouring
     * getters use, so it can return null.
     */
    public String getVisitId() {
        return id;
    }

    /**
     * Null comes back as "", so callers cannot tell an unset value from an empty one through this
     * getter; the same holds for the getters down to getAuthManagerName.
     */
    public String getFkDrugInfo() {
        return fkDrugInfo == null ? "" : fkDrugInfo;
    }

    public String getFkProfessional() {
        return fkProfessional == null ? "" : fkProfessional;
    }

    public String getVisitsTime() {
        return visitsTime == null ? "" : visitsTime;
    }

    public String getVisitsPlace() {
        return visitsPlace == null ? "" : visitsPlace;
    }

    public String getVisitsContext() {
        return visitsContext == null ? "" : visitsContext;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getVideoPath() {
        return videoPath == null ? "" : videoPath;
    }

    public String getDrugSignUrl() {
        return drugSignUrl == null ? "" : drugSignUrl;
    }

    public String getFilltableTime() {
        return filltableTime == null ? "" : filltableTime;
    }

    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public String getDrugInfoName() {
        return drugInfoName == null ? "" : drugInfoName;
    }

    public String getAuthManagerName() {
        return authManagerName == null ? "" : authManagerName;
    }

    /**
     * Also maps the four-letter text "null" to "", so null and "null" both read as "", while "12"
     * reads as "12".
     */
    public String getQuestionsIds() {
        return questionsIds == null || questionsIds.equals("null") ? "" : questionsIds;
    }

    /**
     * Same rule as getQuestionsIds, applied to the option ids.
     */
    public String getOptionIds() {
        return optionIds == null || optionIds.equals("null") ? "" : optionIds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFkDrugInfo(String fkDrugInfo) {
        this.fkDrugInfo = fkDrugInfo;
    }

    public void setFkProfessional(String fkProfessional) {
        this.fkProfessional = fkProfessional;
    }

    public void setVisitsTime(String visitsTime) {
        this.visitsTime = visitsTime;
    }

    public void setVisitsPlace(String visitsPlace) {
        this.visitsPlace = visitsPlace;
    }

    public void setVisitsContext(String visitsContext) {
        this.visitsContext = visitsContext;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setDrugSignUrl(String drugSignUrl) {
        this.drugSignUrl = drugSignUrl;
    }

    public void setFilltableTime(String filltableTime) {
        this.filltableTime = filltableTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setDrugInfoName(String drugInfoName) {
        this.drugInfoName = drugInfoName;
    }

    public void setAuthManagerName(String authManagerName) {
        this.authManagerName = authManagerName;
    }

    public void setQuestionsIds(String questionsIds) {
        this.questionsIds = questionsIds;
    }

    public void setOptionIds(String optionIds) {
        this.optionIds = optionIds;
    }

    /**
     * Returns the int key set by setSqlId, which has no link to the string id returned by getId.
     */
    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }
}
