/*
 * Holds one leave record as nineteen strings and lets it travel between Android components as a
 * Parcelable. Most getters return the stored value unchanged, but a few substitute a placeholder
 * for null or empty values so display code always gets text. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. If the two sequences
 * differ, every later field is read into the wrong slot.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveBean implements Parcelable {
    /**
     * Fields start as empty strings, so a newly built bean returns "" rather than null. A setter
     * or parcel read can still store null, which is why some getters check for it.
     */
    private String id = "";
    private String drugleaveid = "";
    private String fkDrugInfo = "";
    private String applyTime = "";
    private String reason = "";
    private String startTime = "";
    private String stopTime = "";
    private String outSites = "";
    private String selfPhone = "";
    private String familyPhone = "";
    private String state = "";
    private String destroy_date = "";
    private String fkAuthManager = "";
    private String fkAuthManagerName = "";
    private String fkDrugInfoName = "";
    private String remark = "";
    private String type = "";

    /**
     * These two start as "无", the same placeholder their getters return for null or "". An unset
     * bean therefore shows "无" whether or not the getter applies its fallback.
     */
    private String security = "无";
    private String securityPhone = "无";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDrugleaveid() {
        return drugleaveid;
    }

    public void setDrugleaveid(String drugleaveid) {
        this.drugleaveid = drugleaveid;
    }

    public String getFkDrugInfo() {
        return fkDrugInfo;
    }

    public void setFkDrugInfo(String fkDrugInfo) {
        this.fkDrugInfo = fkDrugInfo;
    }

    public String getApplyTime() {
        // Only null is replaced here, with "". An empty string is returned as it is.
        return applyTime == null ? "" : applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getReason() {
        return reason == null ? "" : reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStartTime() {
        // Both null and "" become "无". For example, setStartTime("") followed by getStartTime()
        // gives "无", not "".
        return (startTime == null || startTime.equals("")) ? "无" : startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return (stopTime == null || stopTime.equals("")) ? "无" : stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getOutSites() {
        return outSites;
    }

    public void setOutSites(String outSites) {
        this.outSites = outSites;
    }

    public String getSelfPhone() {
        return selfPhone;
    }

    public void setSelfPhone(String selfPhone) {
        this.selfPhone = selfPhone;
    }

    public String getFamilyPhone() {
        return familyPhone;
    }

    public void setFamilyPhone(String familyPhone) {
        this.familyPhone = familyPhone;
    }

    public String getState() {
        // Only null maps to "1". Because the field starts as "", a new bean returns "" here until
        // a state is set or read from a parcel.
        return state == null ? "1" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDestroy_date() {
        return destroy_date;
    }

    public void setDestroy_date(String destroy_date) {
        this.destroy_date = destroy_date;
    }

    public String getFkAuthManager() {
        return fkAuthManager;
    }

    public void setFkAuthManager(String fkAuthManager) {
        this.fkAuthManager = fkAuthManager;
    }

    public String getFkAuthManagerName() {
        return fkAuthManagerName;
    }

    public void setFkAuthManagerName(String fkAuthManagerName) {
        this.fkAuthManagerName = fkAuthManagerName;
    }

    public String getFkDrugInfoName() {
        return fkDrugInfoName;
    }

    public void setFkDrugInfoName(String fkDrugInfoName) {
        this.fkDrugInfoName = fkDrugInfoName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSecurity() {
        // Null or empty becomes "无", matching the field's initial value.
        return (security == null || security.equals("")) ? "无" : security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getSecurityPhone() {
        return (securityPhone == null || securityPhone.equals("")) ? "无" : securityPhone;
    }

    public void setSecurityPhone(String securityPhone) {
        this.securityPhone = securityPhone;
    }

    /**
     * 实现Parcelable必须的实现方法
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 实现 Parcelable 必须实现的静态检测器变量 CREATOR
     * 这个必须实现
     */
    public static final Creator<LeaveBean> CREATOR = new Creator<LeaveBean>() {
        @Override
        public LeaveBean createFromParcel(Parcel parcel) {
            // Each readString replaces the field initializer, so a null that was written comes
            // back as null, and the getter fallbacks apply again on this side. The reads must
            // follow writeToParcel field for field, and a new field must be added at the same
            // position in both.
            LeaveBean tx = new LeaveBean();
            tx.id = parcel.readString();
            tx.drugleaveid = parcel.readString();
            tx.fkDrugInfo = parcel.readString();
            tx.applyTime = parcel.readString();
            tx.reason = parcel.readString();
            tx.startTime = parcel.readString();
            tx.stopTime = parcel.readString();
            tx.outSites = parcel.readString();
            tx.selfPhone = parcel.readString();
            tx.familyPhone = parcel.readString();
            tx.state = parcel.readString();
            tx.destroy_date = parcel.readString();
            tx.fkAuthManager = parcel.readString();
            tx.fkAuthManagerName = parcel.readString();
            tx.fkDrugInfoName = parcel.readString();
            tx.remark = parcel.readString();
            tx.type = parcel.readString();
            tx.security = parcel.readString();
            tx.securityPhone = parcel.readString();
            return tx;
        }

        @Override
        public LeaveBean[] newArray(int size) {
            // Supplies a typed array of the requested size with every slot null, as the Creator
            // contract needs.
            return new LeaveBean[size];
        }
    };

    /**
     * 序列化
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Raw fields are written, not getter results, so "无" and "1" substitutes are never put
        // into the parcel. The order below is the one createFromParcel reads back.
        dest.writeString(id);
        dest.writeString(drugleaveid);
        dest.writeString(fkDrugInfo);
        dest.writeString(applyTime);
        dest.writeString(reason);
        dest.writeString(startTime);
        dest.writeString(stopTime);
        dest.writeString(outSites);
        dest.writeString(selfPhone);
        dest.writeString(familyPhone);
        dest.writeString(state);
        dest.writeString(destroy_date);
        dest.writeString(fkAuthManager);
        dest.writeString(fkAuthManagerName);
        dest.writeString(fkDrugInfoName);
        dest.writeString(remark);
        dest.writeString(type);
        dest.writeString(security);
        dest.writeString(securityPhone);
    }
}
