/*
 * Holds one record as plain fields: three ints, five strings and a list of LaunchImgsBean items;
 * getters and setters pass values through unchanged.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class UnitEntity {

    /**
     * acceptTime : 2022-09-20 15:58:58
     * areaId : 110000
     * deptId : 110101
     * completeTime : 2022-10-20 15:58:58
     * completeDescribe : 闹事现场伤人已交由110同志处理
     * refuseResonAc : null
     * files : []
     */

    private int id;   //预警记录id
    private String name;   //  被预警人姓名
    private String acceptTime;   //  接收时间
    /**
     * areaId and deptId are ints, so an unset value reads as 0 and cannot be told apart from a
     * real 0; the time strings are not parsed here.
     */
    private int areaId;   //  区域id
    private int deptId;   //  街道Id
    private String completeTime;   //  处置结束时间
    private String completeDescribe; //  处置描述
    /**
     * The sample above shows this can be null, and getRefuseResonAc returns it as is, so callers
     * check for null before use.
     */
    private String refuseResonAc;  //  拒绝处置原因
    private List<LaunchImgsBean> files;  //  处置图片或视频

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCompleteDescribe() {
        return completeDescribe;
    }

    public void setCompleteDescribe(String completeDescribe) {
        this.completeDescribe = completeDescribe;
    }

    public String getRefuseResonAc() {
        return refuseResonAc;
    }

    public void setRefuseResonAc(String refuseResonAc) {
        this.refuseResonAc = refuseResonAc;
    }

    /**
     * Returns the stored list, which is null until set; the sample above shows it may also arrive
     * empty.
     */
    public List<LaunchImgsBean> getFiles() {
        return files;
    }

    public void setFiles(List<LaunchImgsBean> files) {
        this.files = files;
    }

}
