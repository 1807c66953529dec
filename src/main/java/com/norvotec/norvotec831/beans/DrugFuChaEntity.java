package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * One re-check (复查) task of a drug-crime report. Serializable because the finished list hands it to
 * the detail screen as the "bean" extra; an empty instance is also the EventBus signal to reload
 * the lists and the badge.
 */
public class DrugFuChaEntity implements Serializable {

    private String id;
    private String issueCheckContent;
    private String issueCheckResult;
    private String issueCheckTime;
    private String uploadTime;
    private String issueCheckPhotos;
    private String area;
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getIssueCheckContent() {
        return issueCheckContent;
    }

    /**
     * "1" or "0": the re-check's conclusion.
     */
    public String getIssueCheckResult() {
        // Text codes, so compare with "1".equals(...), not ==. A missing value is null and matches
        // neither code.
        return issueCheckResult;
    }

    public String getIssueCheckTime() {
        return issueCheckTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    /**
     * Comma-separated photo paths; "" when none.
     */
    public String getIssueCheckPhotos() {
        // Split on ",": "a.jpg,b.jpg" gives two paths, but "" gives one empty element, so test
        // isEmpty first.
        return issueCheckPhotos == null ? "" : issueCheckPhotos;
    }

    public String getArea() {
        return area;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
