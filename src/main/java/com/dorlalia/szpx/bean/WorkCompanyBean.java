/*
 * Pairs two strings, mc and dm, which the constructor sets together and setters can replace later.
 */
package com.dorlalia.szpx.bean;

public class WorkCompanyBean {
    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public String getDm() {
        return dm;
    }

    public WorkCompanyBean(String mc, String dm) {
        this.mc = mc;
        this.dm = dm;
    }

    String mc;
    String dm;
}
