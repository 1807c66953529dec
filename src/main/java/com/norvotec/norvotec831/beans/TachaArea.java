/*
 * Serializable area record with getters only: the class has no setters and no constructor of its
 * own. The four String getters return an empty string for null, while getId and getType return the
 * int fields, which are 0 when unset.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;

public class TachaArea implements Serializable {

    /**
     * name : 石家庄市区
     * address : 石家庄市桥西区南、北二环内区域
     * id : 3462
     * responsibleId : 民警123
     * newDate :
     * type : 0
     */

    private String name;
    private String address;
    private int id;
    private String responsibleId;
    private String newDate;
    private int type;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getResponsibleId() {
        return responsibleId == null ? "" : responsibleId;
    }

    public String getNewDate() {
        return newDate == null ? "" : newDate;
    }
}
