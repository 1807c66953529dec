package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * One gathering of drug users: when, where and who.
 */
public class GatheringBean {

    private String date;
    private String address;
    /**
     * May be null. Nothing here replaces a missing list with an empty one, so check before
     * iterating.
     */
    private List<MyDrugInfo> drugers;

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public List<MyDrugInfo> getDrugers() {
        return drugers;
    }

    /**
     * One person at the gathering.
     */
    public static class MyDrugInfo {

        private String name;
        private String idCard;

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }
    }
}
