package com.norvotec.norvotec831.beans;

/**
 * One item of the study (学习) material list.
 */
public class StudyEntity {

    private String id;
    /**
     * The file type decides how it is opened, so the address must keep its extension.
     */
    private String dataUrl;
    private String coverUrl;
    private String dataSubject;
    private String dataName;
    /**
     * Kept as text and shown as sent; it is not parsed.
     */
    private String eye;

    public String getId() {
        return id;
    }

    /**
     * The material itself (a video, PDF or Word file).
     */
    public String getDataUrl() {
        return dataUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDataSubject() {
        return dataSubject;
    }

    public String getDataName() {
        return dataName;
    }

    /**
     * How many people have viewed it.
     */
    public String getEye() {
        return eye;
    }
}
