package com.norvotec.norvotec831.beans;

/**
 * One logistics company.
 */
public class WuLiuEntity {

    private String name;

    public String getName() {
        return name;
    }
}
