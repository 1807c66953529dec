/*
 * Holds two counts as Strings, each null until set, with no parsing or checks. A caller must parse
 * them before doing arithmetic.
 */
package com.norvotec.norvotec831.beans;

public class JiaoZHaoNumEntity {

    private String driverNum;
    private String notWithdrawNum;

    public String getDriverNum() {
        return driverNum;
    }

    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }

    public String getNotWithdrawNum() {
        return notWithdrawNum;
    }

    public void setNotWithdrawNum(String notWithdrawNum) {
        this.notWithdrawNum = notWithdrawNum;
    }


}
