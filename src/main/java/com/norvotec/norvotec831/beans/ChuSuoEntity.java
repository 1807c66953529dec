package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * To-do section "出所衔接": people released from compulsory isolation who still have to be taken over.
 */
public class ChuSuoEntity {

    /**
     * Null when the reply has no drugOut section.
     */
    private DrugOutBean drugOut;

    public DrugOutBean getDrugOut() {
        return drugOut;
    }

    /**
     * The section: its count, title and one page of rows.
     */
    public static class DrugOutBean {

        /**
         * number counts the whole section while rows is one page, so number can exceed
         * rows.size(), e.g. 35 against 20 rows.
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
             * Null when the reply has no rows key.
             */
            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            /**
             * One released person.
             */
            public static class RowsBean {

                private String name;
                private String idCard;
                private String leaveTime;

                public String getName() {
                    return name;
                }

                public String getIdCard() {
                    return idCard;
                }

                public String getLeaveTime() {
                    return leaveTime;
                }
            }
        }
    }
}
