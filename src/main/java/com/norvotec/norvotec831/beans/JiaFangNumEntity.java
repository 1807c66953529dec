/*
 * Holds five counts as text, each read and written only through its own getter and setter, with
 * null as the value before a setter runs.
 */
package com.norvotec.norvotec831.beans;

public class JiaFangNumEntity {

    private String visitsNum;
    private String visitsOutNum;
    private String needHairTestCount;
    private String yHelpNum;
    private String noHelpNum;

    public String getVisitsNum() {
        return visitsNum;
    }

    public void setVisitsNum(String visitsNum) {
        this.visitsNum = visitsNum;
    }

    public String getVisitsOutNum() {
        return visitsOutNum;
    }

    public void setVisitsOutNum(String visitsOutNum) {
        this.visitsOutNum = visitsOutNum;
    }

    public String getNeedHairTestCount() {
        return needHairTestCount;
    }

    public void setNeedHairTestCount(String needHairTestCount) {
        this.needHairTestCount = needHairTestCount;
    }

    /**
     * Under the JavaBeans naming rule, getYHelpNum and setYHelpNum describe a property named
     * YHelpNum, because a name whose first two letters are capitals is not lower-cased. The field
     * itself is named yHelpNum.
     */
    public String getYHelpNum() {
        return yHelpNum;
    }

    public void setYHelpNum(String yHelpNum) {
        this.yHelpNum = yHelpNum;
    }

    public String getNoHelpNum() {
        return noHelpNum;
    }

    public void setNoHelpNum(String noHelpNum) {
        this.noHelpNum = noHelpNum;
    }
}
