package com.norvotec.norvotec831.beans;

/**
 * Count of people released from isolation, for the warning screen.
 */
public class ChuSuoNumEntity {

    /**
     * A String; null when the reply has no count.
     */
    private String num;

    public String getNum() {
        return num;
    }
}
