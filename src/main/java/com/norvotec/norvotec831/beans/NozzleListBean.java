package com.norvotec.norvotec831.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One sewage outlet (管口) with its sampling history. Serializable because it is handed to the detail
 * screen as the "bean" extra.
 */
public class NozzleListBean implements Serializable {

    private String nozzleName;
    /**
     * Compared as text, so "1" and 1 are not the same.
     */
    private String lastTestResult;
    private String nozzleNumber;
    private String addr;
    private String nozzleType;
    private String peopleNumber;
    private String areaIdStr;
    private String userName;
    private String createTime;
    /**
     * Stays null unless the answer fills it; the getter hands out the list itself, so changing it
     * changes this bean.
     */
    private List<HistoryListBean> historyList;

    public String getNozzleName() {
        return nozzleName;
    }

    /**
     * "1", "2" or "3": the result of the latest test.
     */
    public String getLastTestResult() {
        return lastTestResult;
    }

    public String getNozzleNumber() {
        return nozzleNumber;
    }

    public String getAddr() {
        return addr;
    }

    public String getNozzleType() {
        return nozzleType;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public String getAreaIdStr() {
        return areaIdStr;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<HistoryListBean> getHistoryList() {
        return historyList;
    }

    /**
     * One sampling of the outlet; picUrl and mp4Url are comma-separated.
     */
    public static class HistoryListBean implements Serializable {

        /**
         * Every nested type held in a field must be Serializable too, or passing the outer bean as
         * the "bean" extra fails.
         */
        private String collectTime;
        private String testResult;
        private String collectUser;
        private String sampleType;
        private List<TestListBean> testList;
        /**
         * Split on commas to get each path; picUrl and mp4Url are independent lists and need not
         * have the same length.
         */
        private String picUrl;
        private String mp4Url;

        public String getCollectTime() {
            return collectTime;
        }

        public String getTestResult() {
            return testResult;
        }

        public String getCollectUser() {
            return collectUser;
        }

        public String getSampleType() {
            return sampleType;
        }

        public List<TestListBean> getTestList() {
            return testList;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getMp4Url() {
            return mp4Url;
        }
    }
}
