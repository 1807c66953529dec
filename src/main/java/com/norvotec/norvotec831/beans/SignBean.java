/*
 * Parcelable sign record whose fields are all strings: ids, place text, a coordinate string, image
 * and video paths, upload time, a professional id with two names, a remark and a state. Each
 * getter turns null into an empty string. writeToParcel and CREATOR move the twelve fields through
 * a Parcel in the same fixed order, so a SignBean can be handed between Android components and
 * rebuilt on the other side.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SignBean implements Parcelable {

    /**
     * id : 040dd264-cd05-4c28-82df-d81b1e0f1ebc
     * signId : 5ffe62c5ccc2c5ca69c9e160dc705456
     * place : 位置
     * latitude : 经度,纬度
     * ImagePath : 图片地址base64？？？？
     * videoPath : 视频地址？？？？
     * uploadTime : 2018-09-04 15:24:40
     * fkProfessional : xksvvvdvpgfbmswv
     * remake : 无
     * fkProfessionalName : 测试者2
     * fkDrugInfoName : 测试者2
     * state : 300
     */

    private String id;
    private String signId;
    private String place;
    private String latitude;
    /**
     * Capitalized field name; setImagePath assigns it without this. because the parameter name
     * differs from the field in case.
     */
    private String ImagePath;
    private String videoPath;
    private String uploadTime;
    private String fkProfessional;
    private String remake;
    private String fkProfessionalName;
    private String fkDrugInfoName;
    private String state;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignId() {
        return signId == null ? "" : signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getPlace() {
        return place == null ? "" : place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getImagePath() {
        return ImagePath == null ? "" : ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath == null ? "" : videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getUploadTime() {
        return uploadTime == null ? "" : uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getFkProfessional() {
        return fkProfessional == null ? "" : fkProfessional;
    }

    public void setFkProfessional(String fkProfessional) {
        this.fkProfessional = fkProfessional;
    }

    public String getRemake() {
        return remake == null ? "" : remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getFkProfessionalName() {
        return fkProfessionalName == null ? "" : fkProfessionalName;
    }

    public void setFkProfessionalName(String fkProfessionalName) {
        this.fkProfessionalName = fkProfessionalName;
    }

    public String getFkDrugInfoName() {
        return fkDrugInfoName == null ? "" : fkDrugInfoName;
    }

    public void setFkDrugInfoName(String fkDrugInfoName) {
        this.fkDrugInfoName = fkDrugInfoName;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Rebuilds a SignBean by reading strings in exactly the order writeToParcel writes them.
     * Adding, removing or reordering a field on one side without the other shifts every later
     * value into the wrong field.
     */
    public static final Creator<SignBean> CREATOR = new Creator<SignBean>() {
        @Override
        public SignBean createFromParcel(Parcel in) {
            // Uses the implicit no-arg constructor and sets the private fields directly, which
            // works because this anonymous class is nested inside SignBean.
            SignBean eventBean = new SignBean();
            eventBean.id = in.readString();
            eventBean.signId = in.readString();
            eventBean.place = in.readString();
            eventBean.latitude = in.readString();
            eventBean.ImagePath = in.readString();
            eventBean.videoPath = in.readString();
            eventBean.uploadTime = in.readString();
            eventBean.fkProfessional = in.readString();
            eventBean.remake = in.readString();
            eventBean.fkProfessionalName = in.readString();
            eventBean.fkDrugInfoName = in.readString();
            eventBean.state = in.readString();
            return eventBean;
        }

        @Override
        public SignBean[] newArray(int size) {
            return new SignBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(signId);
        parcel.writeString(place);
        parcel.writeString(latitude);
        parcel.writeString(ImagePath);
        parcel.writeString(videoPath);
        parcel.writeString(uploadTime);
        parcel.writeString(fkProfessional);
        parcel.writeString(remake);
        parcel.writeString(fkProfessionalName);
        parcel.writeString(fkDrugInfoName);
        parcel.writeString(state);
    }
}
