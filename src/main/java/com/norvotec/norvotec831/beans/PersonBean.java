/*
 * Holds one person record and moves it between components as a Parcelable. Most string getters
 * turn null into "", and lastSignTime has its own placeholder. writeToParcel and createFromParcel
 * mix int and string fields in one fixed order and must stay aligned field for field.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonBean implements Parcelable {

    private String id;
    private String name;
    /**
     * sex and personType are ints, so an unset value reads as 0 and is not null.
     */
    private int sex;
    private String idCard;
    private String image;
    private String phone;
    private String house;
    private String unit;
    /**
     * No setter exists for this field, so within this class it gets a value only through
     * createFromParcel.
     */
    private String lastSignTime;
    private int personType;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard == null ? "" : idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHouse() {
        return house == null ? "" : house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLastSignTime() {
        // Null becomes "暂无" rather than "", unlike the other string getters.
        return lastSignTime == null ? "暂无" : lastSignTime;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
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
    public static final Creator<PersonBean> CREATOR = new Creator<PersonBean>() {
        @Override
        public PersonBean createFromParcel(Parcel parcel) {
            // Reads follow the write order exactly, including where readInt sits between strings.
            // If one type or position differs, every later field is misread.
            PersonBean tx = new PersonBean();
            tx.id = parcel.readString();
            tx.name = parcel.readString();
            tx.sex = parcel.readInt();
            tx.idCard = parcel.readString();
            tx.image = parcel.readString();
            tx.phone = parcel.readString();
            tx.house = parcel.readString();
            tx.unit = parcel.readString();
            tx.lastSignTime = parcel.readString();
            tx.personType = parcel.readInt();
            return tx;
        }

        @Override
        public PersonBean[] newArray(int size) {
            return new PersonBean[size];
        }
    };

    /**
     * 序列化
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Raw fields are written, so nulls go into the parcel and come back as null. The getters
        // then reapply their fallbacks.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(sex);
        dest.writeString(idCard);
        dest.writeString(image);
        dest.writeString(phone);
        dest.writeString(house);
        dest.writeString(unit);
        dest.writeString(lastSignTime);
        dest.writeInt(personType);
    }
}
