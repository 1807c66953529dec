package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One person of the rehabilitation-terminal statistics. Serializable because it is handed to the
 * detail screen as the "bean" extra.
 */
public class RTStatistical implements Serializable {

    private String drugId;
    private String drugName;
    /**
     * A count kept as text; it is not parsed here.
     */
    private String times;
    private String idCard;

    public String getDrugId() {
        return drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getTimes() {
        return times;
    }

    public String getIdCard() {
        return idCard;
    }
}
