/*
 * Plain holder of four strings, rq, dd, sj and mc. The one constructor sets all four and each
 * setter can replace its field.
 */
package com.dorlalia.szpx.bean;

public class SkqdDetailBean {
    String rq;

    String dd;
    String sj;
    String mc;

    public void setRq(String rq) {
        this.rq = rq;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getRq() {
        return rq;
    }

    public String getDd() {
        return dd;
    }

    public String getSj() {
        return sj;
    }

    public String getMc() {
        return mc;
    }

    /**
     * Arguments go in the order rq, dd, sj, mc. All four are Strings, so a swapped pair compiles
     * and is stored without complaint.
     */
    public SkqdDetailBean(String rq, String dd, String sj, String mc) {
        this.rq = rq;
        this.dd = dd;
        this.sj = sj;
        this.mc = mc;
    }


}
