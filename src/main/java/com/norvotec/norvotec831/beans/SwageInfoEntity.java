package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * One outlet of a sampling task with its uploaded files and sample tests.
 */
public class SwageInfoEntity {

    /**
     * No setter or constructor assigns these fields, so they are filled only by reflection when
     * the server's JSON is parsed. A field's name is the key it is read from.
     */
    private String nozzleName;
    private String state;
    private String nozzleArea;
    private String addr;
    private String nozzleType;
    private String adminPhone;
    private String adminName;
    private String workerPhone;
    private String wokerName;
    /**
     * There is one entry per collection, and each entry holds comma-separated photo and video
     * paths.
     */
    private List<FileListBean> fileList;
    private List<TestListBean> sampleTestList;

    public String getNozzleName() {
        return nozzleName;
    }

    /**
     * Result code; StringUtil.getLastResult names it.
     */
    public String getState() {
        return state;
    }

    public String getNozzleArea() {
        return nozzleArea;
    }

    public String getAddr() {
        return addr;
    }

    public String getNozzleType() {
        return nozzleType;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getWorkerPhone() {
        return workerPhone;
    }

    public String getWokerName() {
        return wokerName;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public List<TestListBean> getSampleTestList() {
        return sampleTestList;
    }

    /**
     * The files of one collection; photo and video are comma-separated.
     */
    public static class FileListBean {

        private String photo;
        private String video;

        public String getPhoto() {
            return photo;
        }

        public String getVideo() {
            return video;
        }
    }
}
