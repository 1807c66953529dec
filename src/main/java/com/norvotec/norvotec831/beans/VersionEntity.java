package com.norvotec.norvotec831.beans;

/**
 * The newest app version for the user's area.
 */
public class VersionEntity {

    private String areaId;
    /**
     * The field itself may hold null. Only the getter maps it to "".
     */
    private String versionCode;
    private String content;
    /**
     * This may be null and, unlike versionCode, has no fallback.
     */
    private String url;

    public String getAreaId() {
        return areaId;
    }

    /**
     * "" when absent, since it is compared with the installed version.
     */
    public String getVersionCode() {
        return versionCode == null ? "" : versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
