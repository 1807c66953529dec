// Stands in for the CIM push SDK's reply model (com.farsunset.cim.sdk.android.model): the push
// server's answer to a request, e.g. key "client_bind", code "200" after an account is bound.
package com.farsunset.cim.sdk.android.model;

import java.io.Serializable;

public class ReplyBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String code;
    private String message;
    private long timestamp;

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ReplyBody{key=" + key + ", code=" + code + ", message=" + message + ", timestamp=" + timestamp + "}";
    }
}
