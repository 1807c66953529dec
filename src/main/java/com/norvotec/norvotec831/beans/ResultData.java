/*
 * Generic reply envelope pairing a status code and message with a typed data payload of T, plus an
 * int and an untyped object slot. getCode and getRemark turn a null field into an empty string,
 * while every other getter returns its field as stored, so getData and getType may return null.
 */
package com.norvotec.norvotec831.beans;

public class ResultData<T> {
    private String code;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;  // 错误信息。

    public int getRemark1() {
        return remark1;
    }

    public void setRemark1(int remark1) {
        this.remark1 = remark1;
    }

    private int remark1;

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    private Object type;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    private T data;         // 返回数据。
}
