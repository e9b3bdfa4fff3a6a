/*
 * Holds six String fields, five of which are constructor parameters. Each field has a setter and
 * getter that store and return the value unchanged.
 */
package com.dorlalia.szpx.bean;

public class YdjcBean {
    String yd_flag;
    String pxqc;
    String xydm;
    String jcmc;
    String skbjdm;

    public void setYd_flag(String yd_flag) {
        this.yd_flag = yd_flag;
    }

    public void setPxqc(String pxqc) {
        this.pxqc = pxqc;
    }

    /**
     * Named setXydw, but writes the xydm field, which getXydm returns.
     */
    public void setXydw(String xydm) {
        this.xydm = xydm;
    }

    public void setJcmc(String jcmc) {
        this.jcmc = jcmc;
    }

    public void setSkbjdm(String skbjdm) {
        this.skbjdm = skbjdm;
    }

    public void setPxjc(String pxjc) {
        this.pxjc = pxjc;
    }

    public String getYd_flag() {
        return yd_flag;
    }

    public String getPxqc() {
        return pxqc;
    }

    public String getXydm() {
        return xydm;
    }

    public String getJcmc() {
        return jcmc;
    }

    public String getSkbjdm() {
        return skbjdm;
    }

    public String getPxjc() {
        return pxjc;
    }

    /**
     * Parameters run yd_flag, pxqc, xydm, jcmc, pxjc. skbjdm is not among them, and setSkbjdm is
     * the way to give it a value.
     */
    public YdjcBean(String yd_flag, String pxqc, String xydm, String jcmc,String pxjc) {
        this.yd_flag = yd_flag;
        this.pxqc = pxqc;
        this.xydm = xydm;
        this.jcmc = jcmc;
        this.skbjdm = skbjdm;
        this.pxjc  = pxjc;
    }

    String pxjc;
}
