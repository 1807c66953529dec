/*
 * Serializable per-area statistics: an area name, counts and rates for urine and sign, and four
 * lists of DrugInfoBean entries named to match the counts. The class stores values as given and
 * computes nothing. urineLv and signLv are not checked against the counts, and the counts are not
 * checked against the list sizes.
 */
package com.norvotec.norvotec831.beans;

import java.io.Serializable;
import java.util.List;

public class StatisticalBean implements Serializable {

    /**
     * areaName : 西辛庄村委会
     * urine : 1
     * signLv : 0.0
     * noUrine : 6
     * sign : 0
     * noSign : 0
     * urineLv : 14.3
     */

    private int noUrine;
    /**
     * List fields default to null, and their getters return null rather than an empty list when no
     * value was set.
     */
    private List<DrugInfoBean> noUrineList;
    private String areaName;
    private int urine;
    private double signLv;
    private List<DrugInfoBean> urineList;
    private int sign;
    private int noSign;
    private List<DrugInfoBean> noSignList;
    private List<DrugInfoBean> signList;
    private double urineLv;

    public int getNoUrine() {
        return noUrine;
    }

    public void setNoUrine(int noUrine) {
        this.noUrine = noUrine;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getNoSign() {
        return noSign;
    }

    public void setNoSign(int noSign) {
        this.noSign = noSign;
    }

    public double getUrineLv() {
        return urineLv;
    }

    public void setUrineLv(double urineLv) {
        this.urineLv = urineLv;
    }

    public double getSignLv() {
        return signLv;
    }

    public void setSignLv(double signLv) {
        this.signLv = signLv;
    }

    public int getUrine() {
        return urine;
    }

    public void setUrine(int urine) {
        this.urine = urine;
    }

    public String getAreaName() {
        return areaName == null ? "" : areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<DrugInfoBean> getNoUrineList() {
        return noUrineList;
    }

    /**
     * Keeps the given list by reference; later changes to it show through getNoUrineList.
     */
    public void setNoUrineList(List<DrugInfoBean> noUrineList) {
        this.noUrineList = noUrineList;
    }

    public List<DrugInfoBean> getUrineList() {
        return urineList;
    }

    public void setUrineList(List<DrugInfoBean> urineList) {
        this.urineList = urineList;
    }

    public List<DrugInfoBean> getNoSignList() {
        return noSignList;
    }

    public void setNoSignList(List<DrugInfoBean> noSignList) {
        this.noSignList = noSignList;
    }

    public List<DrugInfoBean> getSignList() {
        return signList;
    }

    public void setSignList(List<DrugInfoBean> signList) {
        this.signList = signList;
    }

    /**
     * Static nested class that must stay Serializable. Java serialization of StatisticalBean walks
     * into the lists, and any element that is not Serializable makes it throw
     * NotSerializableException; the List objects themselves must be serializable types too.
     */
    public static class DrugInfoBean implements Serializable {
        /**
         * name :
         * idCard :
         * drugId : 8
         */

        private String name;
        private String idCard;
        /**
         * drugId is an int and reads 0 when unset; the name and idCard getters return null as
         * stored.
         */
        private int drugId;

        public int getDrugId() {
            return drugId;
        }

        public void setDrugId(int drugId) {
            this.drugId = drugId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
