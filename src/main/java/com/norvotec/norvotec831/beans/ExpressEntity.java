package com.norvotec.norvotec831.beans;

/**
 * The default receiver of a sample shipment.
 */
public class ExpressEntity {

    private String receiver;
    private String receivePhone;
    private String receiveAddr;

    /**
     * These getters pass null through; check each value before use.
     */
    public String getReceiver() {
        return receiver;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }
}
