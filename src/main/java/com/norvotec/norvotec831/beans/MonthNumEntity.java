/*
 * Holds a count kept as a string together with a nested holder of time labels and float values, as
 * received, with no checks.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class MonthNumEntity {

    private String newAddNuM;
    private TimesNewDrugBean timesNewDrug;

    public String getNewAddNuM() {
        return newAddNuM;
    }

    public void setNewAddNuM(String newAddNuM) {
        this.newAddNuM = newAddNuM;
    }

    public TimesNewDrugBean getTimesNewDrug() {
        return timesNewDrug;
    }

    public void setTimesNewDrug(TimesNewDrugBean timesNewDrug) {
        this.timesNewDrug = timesNewDrug;
    }

    public static class TimesNewDrugBean {
        /**
         * time and dates are separate lists. Nothing here checks that they have the same length or
         * that an index in one matches the same index in the other.
         */
        private List<String> time;
        private List<Float> dates;

        public List<Float> getDates() {
            return dates;
        }

        public void setDates(List<Float> dates) {
            this.dates = dates;
        }

        public List<String> getTime() {
            return time;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }
    }
}
