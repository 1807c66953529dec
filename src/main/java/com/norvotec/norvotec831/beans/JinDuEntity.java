package com.norvotec.norvotec831.beans;

/**
 * One quarterly training (季度培训) record. An empty instance is also the EventBus signal that one was
 * saved.
 */
public class JinDuEntity {

    private String id;
    private String title;
    private String teacher;
    private String trainSpace;
    /**
     * Start and end are text, and nothing here checks that the end comes after the start.
     */
    private String startTime;
    private String endTime;
    private String trainContent;
    private String joinPeople;
    private String imgPath;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTrainSpace() {
        return trainSpace;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTrainContent() {
        return trainContent;
    }

    public String getJoinPeople() {
        return joinPeople;
    }

    /**
     * May be null; check it before loading.
     */
    public String getImgPath() {
        return imgPath;
    }
}
