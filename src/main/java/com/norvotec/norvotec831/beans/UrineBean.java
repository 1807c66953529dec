/*
 * Holds one urine test record with non-null defaults for most fields and implements Parcelable.
 * Fields start as empty strings, except urineResult at -1, state at "0" and two text fields at
 * "无", and several getters turn a null back into "" or "无". writeToParcel and
 * CREATOR.createFromParcel move all nineteen values in one fixed order, mixing strings with three
 * ints, so both must change together.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UrineBean implements Parcelable {

    /**
     * id : 主键id
     * urineid : 尿检单位id
     * fkDrugInfoId : 吸毒人员id
     * testTime : 检测时间、日期 2019-09-16 15:50:03
     * fkProfessionalId : 录入人员id
     * urineResult : 是否阳性、0否、1是
     * testType : 检测途径、0常规、 1突击
     * urinePlace : 尿检地点
     * latitude : 尿地点的经纬度
     * state : 每个尿检记录只是这个状态，如果为1，不能进行编辑
     * helpProfessionalName : 协助尿检人姓名-多个逗号
     * urineCause : 尿检原因
     * helpProfessionalId : 协助尿检人-多个id
     * urineTime : 本次尿检时间（用户选择的时间）
     * type ： 0 代表突击检测
     *
     * "annex": [],
     * "urineImage": "/file/22/23/1881444b-8df3-41b9-9527-56b359bf18d9.jpg",
     * "urineVideo": "/file/17/41/7d238bd1-ff02-417c-bd17-2e651545aea3.mp4"
     */
    private String id = "";
    private String urineid = "";
    private String fkDrugInfoId = "";
    private String testTime = "";
    private String fkProfessionalId = "";
    /**
     * Starts at -1, outside the 0 and 1 values listed in the notes above, so a new bean carries no
     * result until one is set.
     */
    private int urineResult = -1;
    private int testType = 0;
    private String urinePlace = "";
    private String latitude = "";
    /**
     * state is a String, so code checking the edit rule from the notes must compare with "1"; the
     * setters here change fields whatever state holds.
     */
    private String state = "0";
    private String helpProfessionalName = "无";
    private String urineCause = "无";
    private String helpProfessionalId = "";
    /**
     * urineTime and testTime are separate strings; neither is parsed or checked as a date here.
     */
    private String urineTime = "";
    private String type = "";
    private int type2 = 0;
    private String urineImage = ""; //图片
    private String urineVideo = ""; //视频
    private String annex = ""; //附件

    /**
     * Only getId, getUrineImage, getUrineVideo and getAnnex map null to ""; the other plain
     * getters return whatever a setter stored, null included.
     */
    public String getId() {
        return this.id == null ? "" : this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrineid() {
        return this.urineid;
    }

    public void setUrineid(String urineid) {
        this.urineid = urineid;
    }

    public String getFkDrugInfoId() {
        return this.fkDrugInfoId;
    }

    public void setFkDrugInfoId(String fkDrugInfoId) {
        this.fkDrugInfoId = fkDrugInfoId;
    }

    public String getTestTime() {
        return this.testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getFkProfessionalId() {
        return this.fkProfessionalId;
    }

    public void setFkProfessionalId(String fkProfessionalId) {
        this.fkProfessionalId = fkProfessionalId;
    }

    public int getUrineResult() {
        return this.urineResult;
    }

    public void setUrineResult(int urineResult) {
        this.urineResult = urineResult;
    }

    public int getTestType() {
        return this.testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public String getUrinePlace() {
        return this.urinePlace;
    }

    public void setUrinePlace(String urinePlace) {
        this.urinePlace = urinePlace;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHelpProfessionalName() {
        // Shows a null or empty value as "无".
        return this.helpProfessionalName == null || this.helpProfessionalName.equals("") ? "无" : this.helpProfessionalName;
    }

    public void setHelpProfessionalName(String helpProfessionalName) {
        this.helpProfessionalName = helpProfessionalName;
    }

    public String getUrineCause() {
        // Shows a null or empty value as "无", like getHelpProfessionalName.
        return this.urineCause == null || this.urineCause.equals("") ? "无" : this.urineCause;
    }

    public void setUrineCause(String urineCause) {
        this.urineCause = urineCause;
    }

    public String getHelpProfessionalId() {
        return this.helpProfessionalId;
    }

    public void setHelpProfessionalId(String helpProfessionalId) {
        this.helpProfessionalId = helpProfessionalId;
    }

    public String getUrineTime() {
        return this.urineTime;
    }

    public void setUrineTime(String urineTime) {
        this.urineTime = urineTime;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * type2 is an int kept apart from the String type; the two are stored and parcelled
     * independently.
     */
    public int getType2() {
        return this.type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public String getUrineImage() {
        return this.urineImage == null ? "" : this.urineImage;
    }

    public void setUrineImage(String urineImage) {
        this.urineImage = urineImage;
    }

    public String getUrineVideo() {
        return this.urineVideo == null ? "" : this.urineVideo;
    }

    public String getAnnex() {
        return this.annex == null ? "" : this.annex;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public void setUrineVideo(String urineVideo) {
        this.urineVideo = urineVideo;
    }

    /**
     * Returns 0 since the parcel carries only strings and ints, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings and ints are written back to back with no tags, so urineResult and testType go in as
     * the sixth and seventh values and type2 as the sixteenth, and the reader must call readInt at
     * exactly those places.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(urineid);
        parcel.writeString(fkDrugInfoId);
        parcel.writeString(testTime);
        parcel.writeString(fkProfessionalId);
        parcel.writeInt(urineResult);
        parcel.writeInt(testType);
        parcel.writeString(urinePlace);
        parcel.writeString(latitude);
        parcel.writeString(state);
        parcel.writeString(helpProfessionalName);
        parcel.writeString(urineCause);
        parcel.writeString(helpProfessionalId);
        parcel.writeString(urineTime);
        parcel.writeString(type);
        parcel.writeInt(type2);
        parcel.writeString(urineImage);
        parcel.writeString(urineVideo);
        parcel.writeString(annex);
    }


    /**
     * Android looks this field up by name when unparcelling, so it must remain public static final
     * and be named CREATOR.
     */
    public static final Creator<UrineBean> CREATOR = new Creator<UrineBean>(){

        @Override
        public UrineBean createFromParcel(Parcel parcel) {
            UrineBean urineBean = new UrineBean();
            urineBean.id = parcel.readString();
            urineBean.urineid = parcel.readString();
            urineBean.fkDrugInfoId = parcel.readString();
            urineBean.testTime = parcel.readString();
            urineBean.fkProfessionalId = parcel.readString();
            urineBean.urineResult = parcel.readInt();
            urineBean.testType = parcel.readInt();
            urineBean.urinePlace = parcel.readString();
            urineBean.latitude = parcel.readString();
            urineBean.state = parcel.readString();
            urineBean.helpProfessionalName = parcel.readString();
            urineBean.urineCause = parcel.readString();
            urineBean.helpProfessionalId = parcel.readString();
            urineBean.urineTime = parcel.readString();
            urineBean.type = parcel.readString();
            urineBean.type2 = parcel.readInt();
            urineBean.urineImage = parcel.readString();
            urineBean.urineVideo = parcel.readString();
            urineBean.annex = parcel.readString();
            return urineBean;
        }

        @Override
        public UrineBean[] newArray(int i) {
            return new UrineBean[i];
        }
    };
}
