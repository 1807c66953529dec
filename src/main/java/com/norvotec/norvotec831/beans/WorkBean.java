/*
 * Carries one persuasion and counselling (劝说开导) entry: ids of the drug user and the assigned
 * worker, a remark, a time, two integer code fields and the worker's name. It implements Android's
 * Parcelable, so writeToParcel and CREATOR.createFromParcel must move the fields in exactly the
 * same order: five strings, two ints, then one string. Adding a field means changing both in the
 * same position, or every field read after it comes back shifted or wrong.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * * 名称： 劝说开导信息
 */
public class WorkBean implements Parcelable {

    /**
     * 主键
     */
    private String workId;
    /**
     * 吸毒人员id
     */
    private String fkDrugInfo;
    /**
     * 专干id
     */
    private String fkProfessional;
    /**
     * 内容
     */
    private String remark;
    /**
     * 日期时间
     */
    private String creatTime;
    /**
     * 症状 0 冷漠、1 焦虑、2 抑郁、3 撒谎、4 受刺激、 5烦躁、6 多疑、7 恐惧、8 复吸
     */
    private int attitude;
    /**
     * 0 浮躁、1 木讷、2 麻木、3 幻觉、4耍赖、5唯唯诺、
     * 6 暴躁、7 激动、8 沮丧、9 亢奋、10 颓废、11 孤僻
     */
    private int level;

    /**
     * 专干姓名
     */
    private String fkProfessionalName;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getFkDrugInfo() {
        return fkDrugInfo;
    }

    public void setFkDrugInfo(String fkDrugInfo) {
        this.fkDrugInfo = fkDrugInfo;
    }

    public String getFkProfessional() {
        return fkProfessional;
    }

    public void setFkProfessional(String fkProfessional) {
        this.fkProfessional = fkProfessional;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    /**
     * Holds a symptom code from the field's list (0 to 8); no range check is made when setting it.
     */
    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    /**
     * Holds a code from the field's list (0 to 11), again unchecked.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Maps null to "" for display only; writeToParcel writes the raw field, so a null name crosses
     * the parcel as null.
     */
    public String getFkProfessionalName() {
        return fkProfessionalName == null ? "" : fkProfessionalName;
    }

    public void setFkProfessionalName(String fkProfessionalName) {
        this.fkProfessionalName = fkProfessionalName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in createFromParcel: workId, fkDrugInfo,
        // fkProfessional, remark, creatTime, attitude, level, fkProfessionalName.
        dest.writeString(this.workId);
        dest.writeString(this.fkDrugInfo);
        dest.writeString(this.fkProfessional);
        dest.writeString(this.remark);
        dest.writeString(this.creatTime);
        dest.writeInt(this.attitude);
        dest.writeInt(this.level);
        dest.writeString(this.fkProfessionalName);
    }

    public static final Creator<WorkBean> CREATOR = new Creator<WorkBean>() {
        @Override
        public WorkBean createFromParcel(Parcel source) {

            // Builds the object with the no-argument constructor and assigns the private fields
            // directly, which the nested anonymous class is allowed to do.
            WorkBean user = new WorkBean();
            user.workId = source.readString();
            user.fkDrugInfo = source.readString();
            user.fkProfessional = source.readString();
            user.remark = source.readString();
            user.creatTime = source.readString();
            user.attitude = source.readInt();
            user.level = source.readInt();
            user.fkProfessionalName = source.readString();
            return user;

        }

        @Override
        public WorkBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills while unpacking
            // arrays.
            return new WorkBean[size];
        }
    };
}
