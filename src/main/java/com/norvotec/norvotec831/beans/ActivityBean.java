/*
 * Parcelable record with public fields for a title, text, times, image, joined users, unit,
 * address, coordinates and counts. String fields start as empty strings and authManager as a fresh
 * AuthManagerBean.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityBean implements Parcelable {

    public int id;
    public String title="";
    public String context="";
    public String startTime="";
    public String creatTime="";
    public int creatUser;
    public String image="";
    public String joinUser="";
    public String unit="";
    public String address="";
    public String tableDate="";
    public String latitude="";
    public int joinCount;
    public AuthManagerBean authManager=new AuthManagerBean();

    public int fkAuthManager;
    public int type;

    /**
     * The only constructor, used by CREATOR; it must read in exactly the order writeToParcel
     * writes, where tableDate and latitude follow fkAuthManager rather than declaration order. The
     * values read replace the empty-string defaults, so a null written string comes back null.
     */
    protected ActivityBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        context = in.readString();
        startTime = in.readString();
        creatTime = in.readString();
        creatUser = in.readInt();
        image = in.readString();
        joinUser = in.readString();
        unit = in.readString();
        address = in.readString();
        joinCount = in.readInt();
        fkAuthManager = in.readInt();
        tableDate = in.readString();
        latitude = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(context);
        dest.writeString(startTime);
        dest.writeString(creatTime);
        dest.writeInt(creatUser);
        dest.writeString(image);
        dest.writeString(joinUser);
        dest.writeString(unit);
        dest.writeString(address);
        dest.writeInt(joinCount);
        dest.writeInt(fkAuthManager);
        dest.writeString(tableDate);
        dest.writeString(latitude);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel in) {
            return new ActivityBean(in);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };

    public static class AuthManagerBean {

        public String name;

    }
}
