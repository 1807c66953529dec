package com.norvotec.norvotec831.beans;

/**
 * One help (帮扶) record of a person, from the server or from an offline draft (sqlId is the draft's
 * row in the local table).
 */
public class BangFuEntity {

    /**
     * sqlId has a setter but no getter; it is 0 for a record that was never given one.
     */
    private int sqlId;
    private String drugInfoName;
    private String idCard;
    private String phone;
    private String nation;
    private String birthDate;
    private String political;
    private String cultural;
    private String summary;
    private String content;
    private String time;
    private String img;
    private String sex;

    /**
     * Of the profile fields only name, summary, content, time and img have setters.
     */
    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    public String getDrugInfoName() {
        return drugInfoName;
    }

    public void setDrugInfoName(String drugInfoName) {
        this.drugInfoName = drugInfoName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getPolitical() {
        return political;
    }

    public String getCultural() {
        return cultural;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * "0" or "1"; "" when absent, so the adapter's switch shows no badge.
     */
    public String getSex() {
        // Switching on a null String throws NullPointerException; "" just matches no case.
        return sex == null ? "" : sex;
    }
}
