/*
 * Plain holder for twelve string fields, set all at once through the twelve-argument constructor
 * or one by one through setters, and read back through matching getters. No value is checked,
 * converted or defaulted, so a null argument is stored as null. There is no no-argument
 * constructor, so every instance starts from twelve given values.
 */
package com.dorlalia.szpx.bean;

public class Bean {
    String skdd;
    String rkjsxm;
    String pxqc;
    String bjmc;
    String qcmc;
    String pxnr;
    String skbjdm;
    String kcmc;
    String qddm;
    String kcdm;
    String sj;
    String pxbj;

    public void setSkdd(String skdd) {
        this.skdd = skdd;
    }

    public void setRkjsxm(String rkjsxm) {
        this.rkjsxm = rkjsxm;
    }

    public void setPxqc(String pxqc) {
        this.pxqc = pxqc;
    }

    public void setBjmc(String bjmc) {
        this.bjmc = bjmc;
    }

    public void setQcmc(String qcmc) {
        this.qcmc = qcmc;
    }

    public void setPxnr(String pxnr) {
        this.pxnr = pxnr;
    }

    public void setSkbjdm(String skbjdm) {
        this.skbjdm = skbjdm;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public void setQddm(String qddm) {
        this.qddm = qddm;
    }

    public void setKcdm(String kcdm) {
        this.kcdm = kcdm;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public void setPxbj(String pxbj) {
        this.pxbj = pxbj;
    }



    public String getSkdd() {
        return skdd;
    }

    public String getRkjsxm() {
        return rkjsxm;
    }

    public String getPxqc() {
        return pxqc;
    }

    public String getBjmc() {
        return bjmc;
    }

    public String getQcmc() {
        return qcmc;
    }

    public String getPxnr() {
        return pxnr;
    }

    public String getSkbjdm() {
        return skbjdm;
    }

    public String getKcmc() {
        return kcmc;
    }

    public String getQddm() {
        return qddm;
    }

    public String getKcdm() {
        return kcdm;
    }

    public String getSj() {
        return sj;
    }

    public String getPxbj() {
        return pxbj;
    }

    /**
     * Parameters follow the field declaration order, from skdd first to pxbj last. All of them are
     * Strings, so swapping two arguments still compiles and silently stores values in the wrong
     * fields.
     */
    public Bean(String skdd, String rkjsxm, String pxqc, String bjmc, String qcmc, String pxnr, String skbjdm, String kcmc, String qddm, String kcdm, String sj, String pxbj) {
        this.skdd = skdd;
        this.rkjsxm = rkjsxm;
        this.pxqc = pxqc;
        this.bjmc = bjmc;
        this.qcmc = qcmc;
        this.pxnr = pxnr;
        this.skbjdm = skbjdm;
        this.kcmc = kcmc;
        this.qddm = qddm;
        this.kcdm = kcdm;
        this.sj = sj;
        this.pxbj = pxbj;
    }
}
