/*
 * Pairs a zhandian string with its zhandian_dm string. The constructor sets both, and the setters
 * can replace either later.
 */
package com.dorlalia.szpx.bean;

public class ZhanDianBean {
    String zhandian;
    String zhandian_dm;

    public void setZhandian(String zhandian) {
        this.zhandian = zhandian;
    }

    public void setZhandian_dm(String zhandian_dm) {
        this.zhandian_dm = zhandian_dm;
    }

    public String getZhandian() {
        return zhandian;
    }

    public String getZhandian_dm() {
        return zhandian_dm;
    }

    public ZhanDianBean(String zhandian, String zhandian_dm) {
        this.zhandian = zhandian;
        this.zhandian_dm = zhandian_dm;

    }
}
