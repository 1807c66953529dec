package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One drug-supervision (涉毒监管) record. Serializable because the list hands it to the detail screen
 * as the "data" extra.
 */
public class DrugRegulatoryBean implements Serializable {

    /**
     * All fields are Strings, so putting one in an extra needs no other class to be Serializable.
     */
    private String date;
    private String place;
    private String content;
    private String imgUrl;

    public String getDate() {
        return date;
    }

    public String getPlace() {
        return place;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
