/*
 * Holds fourteen String values for one record, filled either all at once by the fourteen-argument
 * constructor or one at a time through setters after the empty constructor. Getters return exactly
 * what was last stored. Nothing is checked or copied, so any value may be null or empty.
 */
package com.dorlalia.szpx.bean;

public class WdxxBeans {


    /**
     * All arguments are Strings, so the compiler cannot catch two swapped values. The order
     * matches the numbered field comments below, bz being 1 and ldwx 14, and callers must pass
     * them in that order.
     */
    public WdxxBeans(String bz, String ldewm, String bjmc, String lddh, String pxzydm, String bzwx, String pxdwdm, String pxzymc, String ld, String pxdwmc, String bzewm, String bjdm, String bzdh, String ldwx) {
        this.bz = bz;
        this.ldewm  = ldewm;
        this.bjmc  = bjmc;
        this.lddh  = lddh;
        this.pxzydm  = pxzydm;
        this.bzwx  = bzwx;
        this.pxdwdm  = pxdwdm;
        this.pxzymc  = pxzymc;
        this.ld  = ld;
        this.pxdwmc  = pxdwmc;
        this.bzewm  = bzewm;
        this.bjdm  = bjdm;
        this.bzdh  = bzdh;
        this.ldwx  = ldwx;
    }


    /**
     * Leaves all fourteen fields null until their setters run.
     */
    public WdxxBeans() {
    }

    /**
     * Fields are package-private, so classes in this package can read or write them without going
     * through the setters.
     */
    String bz;  //1
    String ldewm; //2
    String bjmc; //3
    String lddh; //4
    String pxzydm; //5
    String bzwx;  //6
    String pxdwdm; //7
    String pxzymc; //8
    String ld;   //9
    String pxdwmc; //10
    String bzewm; //11
    String bjdm; //12
    String bzdh; //13
    String ldwx; //14


    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setLdewm(String ldewm) {
        this.ldewm = ldewm;
    }

    public void setBjmc(String bjmc) {
        this.bjmc = bjmc;
    }

    public void setLddh(String lddh) {
        this.lddh = lddh;
    }

    public void setPxzydm(String pxzydm) {
        this.pxzydm = pxzydm;
    }

    public void setBzwx(String bzwx) {
        this.bzwx = bzwx;
    }

    public void setPxdwdm(String pxdwdm) {
        this.pxdwdm = pxdwdm;
    }

    public void setPxzymc(String pxzymc) {
        this.pxzymc = pxzymc;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public void setPxdwmc(String pxdwmc) {
        this.pxdwmc = pxdwmc;
    }

    public void setBzewm(String bzewm) {
        this.bzewm = bzewm;
    }

    public void setBjdm(String bjdm) {
        this.bjdm = bjdm;
    }

    public void setBzdh(String bzdh) {
        this.bzdh = bzdh;
    }

    public void setLdwx(String ldwx) {
        this.ldwx = ldwx;
    }

    public String getBz() {
        return bz;
    }

    public String getLdewm() {
        return ldewm;
    }

    public String getBjmc() {
        return bjmc;
    }

    public String getLddh() {
        return lddh;
    }

    public String getPxzydm() {
        return pxzydm;
    }

    public String getBzwx() {
        return bzwx;
    }

    public String getPxdwdm() {
        return pxdwdm;
    }

    public String getPxzymc() {
        return pxzymc;
    }

    public String getLd() {
        return ld;
    }

    public String getPxdwmc() {
        return pxdwmc;
    }

    public String getBzewm() {
        return bzewm;
    }

    public String getBjdm() {
        return bjdm;
    }

    public String getBzdh() {
        return bzdh;
    }

    public String getLdwx() {
        return ldwx;
    }
}
