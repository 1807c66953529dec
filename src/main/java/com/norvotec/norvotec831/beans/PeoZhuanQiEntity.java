package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * To-do section "人员转期提醒": people whose rehabilitation period changes soon.
 */
public class PeoZhuanQiEntity {

    /**
     * Stays null unless the answer has the section, so getChangeType() can return null.
     */
    private ChangeTypeBean changeType;

    public ChangeTypeBean getChangeType() {
        return changeType;
    }

    /**
     * The section: its count, title and one page of rows.
     */
    public static class ChangeTypeBean {

        /**
         * The section's count as sent; it need not equal the size of rows, which holds only one
         * page.
         */
        private int number;
        private String title;
        private TableBean table;

        public int getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public TableBean getTable() {
            return table;
        }

        /**
         * One page of the section.
         */
        public static class TableBean {

            /**
             * Stays null unless the answer fills it; callers read a page, not the whole section.
             */
            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            /**
             * One person and the change due.
             */
            public static class RowsBean {

                /** The person's id, which opens their detail. */
                private String id;
                private String area;
                private String name;
                private String idCard;
                private String typeStr;

                public String getId() {
                    return id;
                }

                public String getArea() {
                    return area;
                }

                public String getName() {
                    return name;
                }

                public String getIdCard() {
                    return idCard;
                }

                public String getTypeStr() {
                    return typeStr;
                }
            }
        }
    }
}
