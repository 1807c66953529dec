/*
 * Holds one record of twelve text fields, such as time, object, space, summary, content and image.
 * Each field is reached only through its own getter and setter, and none is computed or validated.
 * A new instance has every field null, and setters may be called in any order. Nothing here parses
 * trainTime, so a caller sorting records by time is sorting the raw strings.
 */
package com.norvotec.norvotec831.beans;

public class JiuYeEntity {

    private String id;
    private String userId;
    private String trainTime;
    private String workId;
    private String trainObj;
    private String trainSpace;
    private String trainSummary;
    private String content;
    private String img;
    private String authManagerName;
    /**
     * fkId is kept as plain text, like id and userId, and nothing here checks it against either of
     * them.
     */
    private String fkId;
    /**
     * workname is stored independently of workId. Setting one leaves the other unchanged, so a
     * caller that needs them to match must set both.
     */
    private String workname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getTrainObj() {
        return trainObj;
    }

    public void setTrainObj(String trainObj) {
        this.trainObj = trainObj;
    }

    public String getTrainSpace() {
        return trainSpace;
    }

    public void setTrainSpace(String trainSpace) {
        this.trainSpace = trainSpace;
    }

    public String getTrainSummary() {
        return trainSummary;
    }

    public void setTrainSummary(String trainSummary) {
        this.trainSummary = trainSummary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAuthManagerName() {
        return authManagerName;
    }

    public void setAuthManagerName(String authManagerName) {
        this.authManagerName = authManagerName;
    }

    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }

    public String getWorkname() {
        return workname;
    }

    public void setWorkname(String workname) {
        this.workname = workname;
    }
}
