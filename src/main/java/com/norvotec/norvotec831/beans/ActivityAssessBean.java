/*
 * Parcelable record of seven string fields, so a bean can be flattened into a Parcel and rebuilt
 * as an equal copy field by field.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityAssessBean implements Parcelable {

    private String id;
    private String activityAssessId;
    private String fkDrugInfo;
    private String fkDrugInfoName;
    private String assessContext;
    private String creatTime;
    private String fkManageActivity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityAssessId() {
        return activityAssessId;
    }

    public void setActivityAssessId(String activityAssessId) {
        this.activityAssessId = activityAssessId;
    }

    public String getFkDrugInfo() {
        return fkDrugInfo;
    }

    public void setFkDrugInfo(String fkDrugInfo) {
        this.fkDrugInfo = fkDrugInfo;
    }

    public String getAssessContext() {
        return assessContext;
    }

    public void setAssessContext(String assessContext) {
        this.assessContext = assessContext;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getFkManageActivity() {
        return fkManageActivity;
    }

    public void setFkManageActivity(String fkManageActivity) {
        this.fkManageActivity = fkManageActivity;
    }

    public String getFkDrugInfoName() {
        return fkDrugInfoName;
    }

    public void setFkDrugInfoName(String fkDrugInfoName) {
        this.fkDrugInfoName = fkDrugInfoName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.activityAssessId);
        dest.writeString(this.fkDrugInfo);
        dest.writeString(this.fkDrugInfoName);
        dest.writeString(this.assessContext);
        dest.writeString(this.creatTime);
        dest.writeString(this.fkManageActivity);
    }

    public static final Parcelable.Creator<ActivityAssessBean> CREATOR = new Parcelable.Creator<ActivityAssessBean>() {
        @Override
        public ActivityAssessBean createFromParcel(Parcel source) {
            ActivityAssessBean bean = new ActivityAssessBean();
            bean.id = source.readString();
            bean.activityAssessId = source.readString();
            bean.fkDrugInfo = source.readString();
            bean.fkDrugInfoName = source.readString();
            bean.assessContext = source.readString();
            bean.creatTime = source.readString();
            bean.fkManageActivity = source.readString();
            return bean;
        }

        @Override
        public ActivityAssessBean[] newArray(int size) {
            return new ActivityAssessBean[size];
        }
    };
}
