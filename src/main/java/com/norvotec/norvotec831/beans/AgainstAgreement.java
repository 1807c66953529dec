/*
 * Holds one violation record with an embedded DrugInfo; both classes implement Serializable. Its
 * String getters return "" in place of null, and getDrugInfo returns a fresh empty DrugInfo when
 * none is set, so those getters never return null.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;

public class AgainstAgreement implements Serializable {

    private long id;
    private String creatDate;
    private String violationTime;
    private String violationFact;
    private DrugInfo drugInfo;
    private int violationDegree;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreatDate() {
        return creatDate == null ? "" : creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getViolationTime() {
        return violationTime == null ? "" : violationTime;
    }

    public void setViolationTime(String violationTime) {
        this.violationTime = violationTime;
    }

    public String getViolationFact() {
        return violationFact == null ? "" : violationFact;
    }

    public void setViolationFact(String violationFact) {
        this.violationFact = violationFact;
    }

    /**
     * The fallback DrugInfo is not stored, so getDrugInfo().setName("x") on an unset record is
     * lost and the next getDrugInfo().getName() returns "".
     */
    public DrugInfo getDrugInfo() {
        return drugInfo == null ? new DrugInfo() : drugInfo;
    }

    public void setDrugInfo(DrugInfo drugInfo) {
        this.drugInfo = drugInfo;
    }

    public int getViolationDegree() {
        return violationDegree;
    }

    public void setViolationDegree(int violationDegree) {
        this.violationDegree = violationDegree;
    }

    /**
     * A non-static inner class, so outside this class an instance needs an enclosing one, as in
     * record.new DrugInfo(), and serializing a DrugInfo also writes its enclosing
     * AgainstAgreement.
     */
    public class DrugInfo implements Serializable {

        private String name;
        private int relieveType;

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRelieveType() {
            return relieveType;
        }

        public void setRelieveType(int relieveType) {
            this.relieveType = relieveType;
        }
    }
}
