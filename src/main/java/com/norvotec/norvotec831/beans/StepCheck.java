/*
 * Parcelable record with three int fields and ten string fields, exposed through getters only. The
 * single constructor reads every field from a Parcel and CREATOR calls it, so within this class an
 * instance comes from unparceling a StepCheck written by writeToParcel. The string getters map
 * null to an empty string, except getEndTime, which returns null as stored.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

//安全检查信息实体
public class StepCheck implements Parcelable {

    /**
     * id : 1
     * aid : 1
     * taskCompletion : 0
     *  name
     * endTime : null
     * surveyContent : null
     * creatTime : null
     * finishTime : null
     * unit : null
     * aname : null
     */

    private int id;
    private int aid;
    private int taskCompletion;
    private String name;
    private String surveyContent;
    private String creatTime;
    private String finishTime;
    private String unit;
    private String aname;
    private String endTime;
    private String surveyTick;
    private String imagePath;   //图片地址
    private String videoPath; //视频地址

    /**
     * Protected, so only this package and subclasses can call it. It reads in the same order
     * writeToParcel writes (three ints, then ten strings); any change to one order must be
     * mirrored in the other, or values land in the wrong fields.
     */
    protected StepCheck(Parcel in) {
        id = in.readInt();
        aid = in.readInt();
        taskCompletion = in.readInt();
        name = in.readString();
        surveyContent = in.readString();
        creatTime = in.readString();
        finishTime = in.readString();
        unit = in.readString();
        aname = in.readString();
        endTime = in.readString();
        surveyTick = in.readString();
        imagePath = in.readString();//图片地址
        videoPath = in.readString();
    }

    /**
     * Hands Parcel reading to the protected constructor; newArray lets the platform allocate
     * StepCheck arrays.
     */
    public static final Creator<StepCheck> CREATOR = new Creator<StepCheck>() {
        @Override
        public StepCheck createFromParcel(Parcel in) {
            return new StepCheck(in);
        }

        @Override
        public StepCheck[] newArray(int size) {
            return new StepCheck[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getAid() {
        return aid;
    }

    public int getTaskCompletion() {
        return taskCompletion;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getSurveyContent() {
        return surveyContent == null ? "" : surveyContent;
    }

    public String getCreatTime() {
        return creatTime == null ? "" : creatTime;
    }

    public String getFinishTime() {
        return finishTime == null ? "" : finishTime;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public String getAname() {
        return aname == null ? "" : aname;
    }

    /**
     * Unlike the other string getters this one can return null, so callers must check before using
     * it.
     */
    public String getEndTime() {
        return endTime;
    }

    public String getSurveyTick() {
        return surveyTick == null ? "" : surveyTick;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getVideoPath() {
        return videoPath == null ? "" : videoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(aid);
        parcel.writeInt(taskCompletion);
        parcel.writeString(name);
        parcel.writeString(surveyContent);
        parcel.writeString(creatTime);
        parcel.writeString(finishTime);
        parcel.writeString(unit);
        parcel.writeString(aname);
        parcel.writeString(endTime);
        parcel.writeString(surveyTick);
        parcel.writeString(imagePath);
        parcel.writeString(videoPath);
    }
}
