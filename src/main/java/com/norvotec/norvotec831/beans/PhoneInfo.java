/*
 * Wraps two string-to-string maps whose getters never return null.
 */
package com.norvotec.norvotec831.beans;

import java.util.HashMap;
import java.util.Map;

public class PhoneInfo {
    private Map<String, String> map;
    private Map<String, String> list;

    public Map<String, String> getMap() {
        // When the field is null, a fresh empty HashMap is returned but not stored. Entries a
        // caller puts into it are lost, and the next call returns another new map.
        return map == null ? new HashMap<>() : map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getList() {
        // Same fallback as getMap: a new unsaved empty map whenever list is null.
        return list == null ? new HashMap<>() : list;
    }

    public void setList(Map<String, String> list) {
        this.list = list;
    }
}
