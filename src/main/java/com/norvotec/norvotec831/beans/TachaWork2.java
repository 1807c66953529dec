/*
 * Serializable record exposed through getters only, with six string fields and four int fields.
 * Each String getter maps null to an empty string.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;

public class TachaWork2 implements Serializable {

    /**
     * img :
     * tasktime :
     * name :
     * address :
     * reportName :
     * video :
     * type : 0
     * isDel : 0
     * state : 0
     * id : 8213
     */

    private String img;
    private String tasktime;
    private String name;
    private String address;
    private String reportName;
    private String video;
    /**
     * type, isDel, state and id are ints, so an unset value reads 0 and cannot be told apart from
     * a real 0.
     */
    private int type;
    private int isDel;
    private int state;
    private int id;

    public int getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getTasktime() {
        return tasktime == null ? "" : tasktime;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    /**
     * An empty result from getImg or getVideo means the field was null or empty; the getter does
     * not tell which.
     */
    public String getImg() {
        return img == null ? "" : img;
    }

    public String getVideo() {
        return video == null ? "" : video;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getReportName() {
        return reportName == null ? "" : reportName;
    }

}
