package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One area of the area-survey (踏查) lists. Serializable because it is handed on as the "bean" extra;
 * choice is the row's tick in reassign mode and does not come from the server.
 */
public class AreaTaBean implements Serializable {

    /**
     * Read-only apart from choice: there are no other setters.
     */
    private String id;
    private String name;
    private String responsibleId;
    private String newDate;
    private String createTime;
    private String address;
    private String detailedAddress;
    private String latlug;
    private int type;
    /**
     * choice is not transient, so a ticked row keeps its tick when passed as the extra.
     */
    private boolean choice;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResponsibleId() {
        return responsibleId;
    }

    public String getNewDate() {
        return newDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddress() {
        return address;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    /**
     * The area's position, "longitude,latitude".
     */
    public String getLatlug() {
        // Longitude comes first: "120.1,30.2" splits into longitude 120.1 and latitude 30.2.
        return latlug;
    }

    public int getType() {
        return type;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
