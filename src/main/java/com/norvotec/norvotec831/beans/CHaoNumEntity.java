package com.norvotec.norvotec831.beans;

/**
 * Count of overdue people for the warning screen.
 */
public class CHaoNumEntity {

    /**
     * A String; null when the reply has no count.
     */
    private String overdueNum;

    public String getOverdueNum() {
        return overdueNum;
    }
}
