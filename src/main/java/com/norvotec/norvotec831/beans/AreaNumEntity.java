package com.norvotec.norvotec831.beans;

/**
 * EventBus event with the count of open items of a list, for the badge of its tab. total and totals
 * are the badges of two different tabs; the one not meant stays empty.
 */
public class AreaNumEntity {

    /**
     * Strings, so a count that was not sent stays null rather than 0.
     */
    private String total;
    private String totals;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotals() {
        return totals;
    }

    public void setTotals(String totals) {
        this.totals = totals;
    }
}
