/*
 * Carries one treatment record as sixteen nullable strings and implements Android's Parcelable so
 * it can be passed in a Parcel. writeToParcel writes every field in declaration order, and
 * CREATOR.createFromParcel builds an empty instance and reads the strings back in that same order.
 * The two methods share nothing but that order, which is the whole contract holding the format
 * together.
 */
package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TreatmentBean implements Parcelable {

    /**
     * id and treatmentId are separate values, written and read as the first and second strings of
     * the parcel.
     */
    private String id;
    private String treatmentId;   //经办人id
    private String fkDrugInfo;   //吸毒人员id
    private String remark;    //经办人员
    private String medicine;   //就医药店
    private String doctor;   //就医医生
    private String firstDate;   //首次就医日期
    private String nowDate;   //上次就医日期
    /**
     * Counts and money are kept as strings, so arithmetic on them needs parsing, and an empty or
     * non-numeric value only fails at that point.
     */
    private String times;   //累计就医次数
    private String amount;   //累计就医费用
    private String addr;   //就医地址
    private String unit;   //就医单位
    private String fkAuthManager;   //单位管理
    private String tableDate;   //表格时间
    private String fkDrugInfoName;   //吸毒人员名称
    private String fkAuthManagerName;//单位管理


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getFkDrugInfo() {
        return fkDrugInfo;
    }

    public void setFkDrugInfo(String fkDrugInfo) {
        this.fkDrugInfo = fkDrugInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMedicine() {
        return medicine;
    }

    public void setMedicine(String medicine) {
        this.medicine = medicine;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFkAuthManager() {
        return fkAuthManager;
    }

    public void setFkAuthManager(String fkAuthManager) {
        this.fkAuthManager = fkAuthManager;
    }

    public String getTableDate() {
        return tableDate;
    }

    public void setTableDate(String tableDate) {
        this.tableDate = tableDate;
    }

    public String getFkDrugInfoName() {
        return fkDrugInfoName;
    }

    public void setFkDrugInfoName(String fkDrugInfoName) {
        this.fkDrugInfoName = fkDrugInfoName;
    }

    public String getFkAuthManagerName() {
        return fkAuthManagerName;
    }

    public void setFkAuthManagerName(String fkAuthManagerName) {
        this.fkAuthManagerName = fkAuthManagerName;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sixteen strings with no length or version marker, so the reader must know the exact
     * field order; null fields are written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(treatmentId);
        parcel.writeString(fkDrugInfo);
        parcel.writeString(remark);
        parcel.writeString(medicine);
        parcel.writeString(doctor);
        parcel.writeString(firstDate);
        parcel.writeString(nowDate);
        parcel.writeString(times);
        parcel.writeString(amount);
        parcel.writeString(addr);
        parcel.writeString(unit);
        parcel.writeString(fkAuthManager);
        parcel.writeString(tableDate);
        parcel.writeString(fkDrugInfoName);
        parcel.writeString(fkAuthManagerName);
    }

    /**
     * Static field that Android looks up by name to rebuild TreatmentBean instances from a Parcel;
     * it must stay public static final and be named CREATOR.
     */
    public static final Creator<TreatmentBean> CREATOR = new Creator<TreatmentBean>() {
        @Override
        public TreatmentBean createFromParcel(Parcel parcel) {
            // Uses the implicit no-argument constructor and assigns the private fields directly,
            // which the nested class may do because it is declared inside TreatmentBean.
            TreatmentBean treatmentBean = new TreatmentBean();
            treatmentBean.id = parcel.readString();
            treatmentBean.treatmentId = parcel.readString();
            treatmentBean.fkDrugInfo = parcel.readString();
            treatmentBean.remark = parcel.readString();
            treatmentBean.medicine = parcel.readString();
            treatmentBean.doctor = parcel.readString();
            treatmentBean.firstDate = parcel.readString();
            treatmentBean.nowDate = parcel.readString();
            treatmentBean.times = parcel.readString();
            treatmentBean.amount = parcel.readString();
            treatmentBean.addr = parcel.readString();
            treatmentBean.unit = parcel.readString();
            treatmentBean.fkAuthManager = parcel.readString();
            treatmentBean.tableDate = parcel.readString();
            treatmentBean.fkDrugInfoName = parcel.readString();
            treatmentBean.fkAuthManagerName = parcel.readString();
            return treatmentBean;
        }

        @Override
        public TreatmentBean[] newArray(int i) {
            return new TreatmentBean[i];
        }
    };
}
