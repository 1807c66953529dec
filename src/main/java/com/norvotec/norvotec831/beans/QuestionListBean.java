package com.norvotec.norvotec831.beans;

/**
 * One questionnaire (问卷) of the list.
 */
public class QuestionListBean {

    private String id;
    private String title;
    private String description;
    /**
     * Both times are kept as text; nothing here checks that start comes before end.
     */
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
