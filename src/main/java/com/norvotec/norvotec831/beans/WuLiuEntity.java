package com.norvotec.norvotec831.beans;

/**
 * One logistics company.
 */
public class WuLiuEntity {

    private String name;
    private String address;
    private String phone;
    /**
     * This is kept as the server's string, and no number parsing happens here.
     */
    private String sendNum;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getSendNum() {
        return sendNum;
    }
}
