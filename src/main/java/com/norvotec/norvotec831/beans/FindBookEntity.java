package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * The documents (文书) waiting for a drug user: at most one of each kind. Serializable because the
 * list is handed on as the "info" extra; an empty instance is also the EventBus signal that one was
 * signed.
 */
public class FindBookEntity implements Serializable {

    /**
     * Each of the three is null unless a document of that kind is present; test each one before
     * use.
     */
    private TongzhiBookBean tongzhiBook;
    /**
     * All three nested types implement Serializable. If one did not, writing this object with that
     * field set would throw NotSerializableException.
     */
    private YuetanBookBean yuetanBook;
    private QuanjieBookBean quanjieBook;

    public TongzhiBookBean getTongzhiBook() {
        return tongzhiBook;
    }

    public YuetanBookBean getYuetanBook() {
        return yuetanBook;
    }

    public QuanjieBookBean getQuanjieBook() {
        return quanjieBook;
    }

    /**
     * Notice of testing: the period in which to come for a drug test.
     */
    public static class TongzhiBookBean implements Serializable {

        private String id;
        private String name;
        private String beginDate;
        private String endDate;
        private String createDate;
        private String areaStr;
        private String address;
        private String location;
        /**
         * An int, so a value absent from the data also reads as 0, the same as unread.
         */
        private int readStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAreaStr() {
            return areaStr;
        }

        public String getAddress() {
            return address;
        }

        public String getLocation() {
            return location;
        }

        /**
         * 0 while the document has not been read.
         */
        public int getReadStatus() {
            return readStatus;
        }
    }

    /**
     * Notice of interview: the period in which to come for a talk.
     */
    public static class YuetanBookBean implements Serializable {

        /**
         * Has the same fields as TongzhiBookBean but no common supertype. FindBookChildEntity is
         * the one shape that holds either.
         */
        private String id;
        private String name;
        private String beginDate;
        private String endDate;
        private String createDate;
        private String areaStr;
        private String address;
        private String location;
        /**
         * As in TongzhiBookBean, a missing value also reads as 0, the same as unread.
         */
        private int readStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAreaStr() {
            return areaStr;
        }

        public String getAddress() {
            return address;
        }

        public String getLocation() {
            return location;
        }

        /**
         * 0 while the document has not been read.
         */
        public int getReadStatus() {
            return readStatus;
        }
    }

    /**
     * Written warning: how many times, and the reason.
     */
    public static class QuanjieBookBean implements Serializable {

        /**
         * Carries times and type where the notices carry beginDate and endDate.
         */
        private String id;
        private String name;
        /**
         * The number of warnings as text; parse it before any arithmetic.
         */
        private String times;
        private String type;
        private String createDate;
        private String areaStr;
        private String address;
        private String location;
        /**
         * As in TongzhiBookBean, a missing value also reads as 0, the same as unread.
         */
        private int readStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTimes() {
            return times;
        }

        /**
         * "1" or "2", the reason of the warning.
         */
        public String getType() {
            // Unlike FindBookChildEntity.getType, this can return null.
            return type;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAreaStr() {
            return areaStr;
        }

        public String getAddress() {
            return address;
        }

        public String getLocation() {
            return location;
        }

        /**
         * 0 while the document has not been read.
         */
        public int getReadStatus() {
            return readStatus;
        }
    }
}
