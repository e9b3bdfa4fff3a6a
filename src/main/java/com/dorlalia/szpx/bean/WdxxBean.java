/*
 * Holds six public strings, so callers can read or assign them directly as well as through the
 * accessors. The six-argument constructor fills all of them. The four-argument one leaves bjdm and
 * pxdwdm null, and the no-argument one leaves every field null.
 */
package com.dorlalia.szpx.bean;

public class WdxxBean {
    public String xydwmc;
    public String pxdwmc;
    public String lxdh;
    public String pxzymc;
    /**
     * bjdm has no getter or setter. It can be reached only through the public field or the
     * six-argument constructor.
     */
    public String bjdm;

    public void setXydwmc(String xydwmc) {

        this.xydwmc = xydwmc;
    }


    public WdxxBean(String xydwmc, String pxdwmc, String lxdh, String pxzymc, String bjdm,String pxdwdm) {
        this.xydwmc = xydwmc;
        this.pxdwmc = pxdwmc;
        this.lxdh = lxdh;
        this.pxzymc = pxzymc;
        this.bjdm = bjdm;
        this.pxdwdm = pxdwdm;
    }

    public WdxxBean() {
    }

    public String pxdwdm;

    public void setPxdwdm(String pxdwdm) {
        this.pxdwdm = pxdwdm;
    }

    public String getPxdwdm() {
        return pxdwdm;
    }

    public void setPxdwmc(String pxdwmc) {
        this.pxdwmc = pxdwmc;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public void setPxzymc(String pxzymc) {
        this.pxzymc = pxzymc;
    }


    public String getXydwmc() {
        return xydwmc;
    }

    public String getPxdwmc() {
        return pxdwmc;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getPxzymc() {
        return pxzymc;
    }

    public WdxxBean(String xydwmc, String pxdwmc, String lxdh, String pxzymc) {
        this.xydwmc = xydwmc;
        this.pxdwmc = pxdwmc;
        this.lxdh = lxdh;
        this.pxzymc = pxzymc;
    }
}
