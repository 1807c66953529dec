package com.norvotec.norvotec831.beans;

/**
 * Count of serious breaches of agreement, for the warning screen.
 */
public class YanZHongNumEntity {

    /**
     * This count is a string and is null when absent, so parse it before doing any arithmetic.
     */
    private String violationNum;

    public String getViolationNum() {
        return violationNum;
    }
}
