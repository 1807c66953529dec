// Stands in for the CIM push SDK's request model (com.farsunset.cim.sdk.android.model): what the
// client sends to the push server, e.g. key "client_bind" with data {account}.
package com.farsunset.cim.sdk.android.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SentBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final HashMap<String, String> data = new HashMap<>();
    private final long timestamp = System.currentTimeMillis();

    public SentBody(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void put(String name, String value) {
        data.put(name, value);
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SentBody{key=" + key + ", data=" + data + ", timestamp=" + timestamp + "}";
    }
}
