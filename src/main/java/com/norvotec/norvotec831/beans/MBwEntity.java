package com.norvotec.norvotec831.beans;

/**
 * One marker substance (目标物) of a sewage test: its limits and the measured value with its result.
 */
public class MBwEntity {

    private String name;
    private String num;
    private String result;
    private String quantizationLimit;
    private String higher;

    public String getName() {
        return name;
    }

    /**
     * The measured value as typed.
     */
    public String getNum() {
        return num;
    }

    /**
     * Stores the value as typed; it is not parsed here, and result is set on its own, so changing
     * num never updates result.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getQuantizationLimit() {
        return quantizationLimit;
    }

    public String getHigher() {
        return higher;
    }
}
