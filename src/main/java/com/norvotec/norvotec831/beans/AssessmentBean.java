package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One evidence-collection (取证) record. Serializable because the list hands it to the detail screen
 * as the "data" extra.
 */
public class AssessmentBean implements Serializable {

    /**
     * All fields are Strings, so default serialization works; a new field must also be
     * Serializable or writing the extra fails.
     */
    private String id;
    private String name;
    private String idCard;
    private String address;
    private String createDate;
    private String img;
    private String video;
    private String managerId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getImg() {
        return img;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Id of the worker who recorded it; "" when absent, since the detail screen compares it.
     */
    public String getManagerId() {
        // Returning "" lets callers call equals on it without a null check.
        return managerId == null ? "" : managerId;
    }
}
