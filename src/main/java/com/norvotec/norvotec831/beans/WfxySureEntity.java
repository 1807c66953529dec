package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * To-do section "违反协议确认": breaches of agreement waiting to be confirmed.
 */
public class WfxySureEntity {

    /**
     * This is null when the response has no checkFrozen section.
     */
    private CheckFrozenBean checkFrozen;

    public CheckFrozenBean getCheckFrozen() {
        return checkFrozen;
    }

    /**
     * The section: its count, title and rows.
     */
    public static class CheckFrozenBean {

        /**
         * This is the pending count as the server reports it. It is not derived from table, so the
         * two can differ.
         */
        private int number;
        private String title;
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
         * One person whose breach is to be confirmed.
         */
        public static class TableBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
