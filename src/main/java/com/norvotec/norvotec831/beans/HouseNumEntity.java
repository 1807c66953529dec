package com.norvotec.norvotec831.beans;

/**
 * EventBus event with the count of open rental-house areas, for the badge of their tab.
 */
public class HouseNumEntity {

    /**
     * The count is held as text; parse it before comparing it with zero.
     */
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
