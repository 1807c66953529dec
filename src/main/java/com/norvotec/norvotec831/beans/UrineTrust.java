/*
 * Holds one read-only record: it has getters but no setters or constructor, so its fields keep
 * Java defaults unless something writes them directly.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;

public class UrineTrust implements Serializable {

    private int id;
    private String drugName;
    private String authName;
    private String createDate;
    private String content;
    private String title;
    private String img;
    private int authId;
    private int drugId;

    public int getId() {
        return id;
    }

    public String getDrugName() {
        return drugName == null ? "" : drugName;
    }

    public String getAuthName() {
        return authName == null ? "" : authName;
    }

    public String getCreateDate() {
        return createDate == null ? "" : createDate;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Unlike the other string getters here, getTitle does not map null to "", so it can return
     * null.
     */
    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public int getAuthId() {
        return authId;
    }

    public int getDrugId() {
        return drugId;
    }
}
