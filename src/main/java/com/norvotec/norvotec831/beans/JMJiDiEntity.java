package com.norvotec.norvotec831.beans;

/**
 * One shipment record of the delivery (寄递) list. An empty instance is also the EventBus signal to
 * reload.
 */
public class JMJiDiEntity {

    /**
     * All values are text and may be null. Phone numbers keep any leading zeros exactly as given.
     */
    private String sendCode;
    private String createDate;
    private String sendPhone;
    private String consigneePhone;

    public String getSendCode() {
        return sendCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }
}
