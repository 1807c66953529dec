package com.norvotec.norvotec831.beans;

/**
 * One area of the area pickers (province, city, county, town, or a detention unit): its id and
 * name.
 */
public class AreaBean {

    /**
     * areaid is an int, so an unset id reads as 0, not null.
     */
    private int areaid;
    private String area;

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
