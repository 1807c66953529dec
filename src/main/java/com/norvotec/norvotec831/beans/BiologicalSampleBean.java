package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One biological-sample (生物样本) notice. Parcelable: the list hands it to the detail screen as the
 * "data" extra.
 */
public class BiologicalSampleBean implements Parcelable {

    private int noticeType;
    private String guarantee;
    private String guaranPhone;
    private String remark;
    private String img;
    private String picture;

    /**
     * How the notice was received: 1 in person, 2 signed by a relative or neighbour (the
     * guarantor), 3 refused; 0 when not chosen.
     */
    public int getNoticeType() {
        return noticeType;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public String getGuaranPhone() {
        return guaranPhone;
    }

    public String getRemark() {
        return remark;
    }

    public String getImg() {
        return img;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * 0: no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field must be named CREATOR for Android to rebuild the object from the Parcel.
     */
    public static final Creator<BiologicalSampleBean> CREATOR = new Creator<BiologicalSampleBean>() {
        @Override
        public BiologicalSampleBean createFromParcel(Parcel parcel) {
            // Same order as writeToParcel.
            BiologicalSampleBean tx = new BiologicalSampleBean();
            // Each read must match the type and position of the write in writeToParcel; a field
            // added in one place only shifts every later value.
            tx.noticeType = parcel.readInt();
            tx.guarantee = parcel.readString();
            tx.guaranPhone = parcel.readString();
            tx.remark = parcel.readString();
            tx.img = parcel.readString();
            tx.picture = parcel.readString();
            return tx;
        }

        @Override
        public BiologicalSampleBean[] newArray(int size) {
            return new BiologicalSampleBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null Strings survive writeString and readString, so fields left unset come back null.
        dest.writeInt(noticeType);
        dest.writeString(guarantee);
        dest.writeString(guaranPhone);
        dest.writeString(remark);
        dest.writeString(img);
        dest.writeString(picture);
    }
}
