/*
 * Holds one medicine record (药品信息) as parsed fields plus a supervision flag. Every getter returns
 * its field unchanged, so unset strings read as null, id as 0 and the flag as false.
 */
package com.norvotec.norvotec831.beans;

/**
 * 药品信息
 */
public class YaoInfoEntity {

    /**
     * id : 3
     * ypmc : 1
     * txm : 1
     * ypgg : 1
     * sccj : 1
     * pp : 1
     * rksj : 1
     */

    private int id;
    private String ypmc;
    private String txm;
    private String ypgg;
    private String sccj;
    private String pp;
    /**
     * Typed as Object, so it keeps whatever value was assigned; callers must check its runtime
     * type before casting or formatting it.
     */
    private Object rksj;
    private String yptp;
    /**
     * Defaults to false, so a record built without this value reads as unsupervised.
     */
    private boolean beJg; //是否已被监管

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYpmc() {
        return ypmc;
    }

    public void setYpmc(String ypmc) {
        this.ypmc = ypmc;
    }

    public String getTxm() {
        return txm;
    }

    public void setTxm(String txm) {
        this.txm = txm;
    }

    public String getYpgg() {
        return ypgg;
    }

    public void setYpgg(String ypgg) {
        this.ypgg = ypgg;
    }

    public String getSccj() {
        return sccj;
    }

    public void setSccj(String sccj) {
        this.sccj = sccj;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public Object getRksj() {
        return rksj;
    }

    public void setRksj(Object rksj) {
        this.rksj = rksj;
    }

    public String getYptp() {
        return yptp;
    }

    public void setYptp(String yptp) {
        this.yptp = yptp;
    }

    /**
     * A boolean getter named in the "is" form.
     */
    public boolean isBeJg() {
        return beJg;
    }

    public void setBeJg(boolean beJg) {
        this.beJg = beJg;
    }
}
