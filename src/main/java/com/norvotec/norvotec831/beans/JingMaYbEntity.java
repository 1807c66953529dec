package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One monthly report (月报) task of a pharmacy or mail point. Serializable because it is handed to
 * the report form as the "bean" extra; an empty instance is also the EventBus signal to reload.
 */
public class JingMaYbEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing
     * any field changes it.
     */
    private String id;
    private String cycleName;
    private String medName;
    private String pointName;
    private String address;

    public String getId() {
        return id;
    }

    public String getCycleName() {
        return cycleName;
    }

    public String getMedName() {
        return medName;
    }

    public String getPointName() {
        return pointName;
    }

    public String getAddress() {
        return address;
    }
}
