/*
 * Plain holder of two strings, mc and dm. The constructor sets both and setters can replace them;
 * nothing is checked or parcelled.
 */
package com.dorlalia.szpx.bean;

public class MzBean {
    String mc;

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

    String dm;

    public MzBean(String mc, String dm) {
        this.mc = mc;
        this.dm = dm;
    }
}
