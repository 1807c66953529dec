/*
 * Wraps a single list of PhoneAppAllInfoBean entries, stored and returned by reference.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class AppUsageBean {

    private List<PhoneAppAllInfoBean> info;

    public List<PhoneAppAllInfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<PhoneAppAllInfoBean> info) {
        this.info = info;
    }
}
