package com.norvotec.norvotec831.beans;

/**
 * One menu entry of the home grid; remark is the entry's name, which also picks its screen and
 * icon.
 */
public class MenuEntity {

    /**
     * Matched as text to pick both the screen and the icon, so any change of spelling changes
     * both.
     */
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
