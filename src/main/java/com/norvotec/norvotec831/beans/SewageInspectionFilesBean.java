package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * The files uploaded for one collection of a sampling task. Serializable because the tasks carrying
 * it are handed on as extras; time, video and createDate are kept so that the files go back to the
 * server unchanged.
 */
public class SewageInspectionFilesBean implements Serializable {

    /**
     * Has a setter but no getter; it is kept only to go back to the server.
     */
    private String time;
    private String photo;
    private String video;
    private String createDate;

    /**
     * Comma-separated photo paths.
     */
    public String getPhoto() {
        return photo;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Overwrites every path; to add one, join it to the old value with a comma.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
