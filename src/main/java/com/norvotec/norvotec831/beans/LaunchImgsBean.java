package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One attached file (picture or PDF) of a plan or task: its name and URL. Serializable because
 * plans are handed on as extras.
 */
public class LaunchImgsBean implements Serializable {

    private String fileName;
    private String url;

    public String getFileName() {
        // Unlike getUrl, this can return null.
        return fileName;
    }

    public String getUrl() {
        // Never null: "" stands for a missing URL, so test isEmpty before loading.
        return url == null ? "" : url;
    }
}
