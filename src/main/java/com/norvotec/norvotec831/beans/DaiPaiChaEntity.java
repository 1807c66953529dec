package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * To-do section "待排查易制毒场所": sites of precursor chemicals still to be checked.
 */
public class DaiPaiChaEntity {

    /**
     * Never assigned here, so it is null unless deserialisation sets it; check before use.
     */
    private IdleWorkshopBean idleWorkshop;

    public IdleWorkshopBean getIdleWorkshop() {
        return idleWorkshop;
    }

    /**
     * The section: its count, title and rows.
     */
    public static class IdleWorkshopBean {

        /**
         * Stored apart from the rows; nothing here ties it to the size of the table list or to the
         * sum of noCount.
         */
        private int number;
        private String title;
        /**
         * May be null. Nothing here turns a missing table into an empty list.
         */
        private List<TableBean> table;

        public int getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public List<TableBean> getTable() {
            return table;
        }

        /**
         * One area with the number of its sites not yet checked.
         */
        public static class TableBean {

            private String area;
            private String name;
            /**
             * An int, so a missing count reads as 0, the same as an area with nothing left to
             * check.
             */
            private int noCount;

            public String getArea() {
                return area;
            }

            public String getName() {
                return name;
            }

            public int getNoCount() {
                return noCount;
            }
        }
    }
}
