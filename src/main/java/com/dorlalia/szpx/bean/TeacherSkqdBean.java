/*
 * Holds bjmc, rq, pxqcdm, skbjdm and kcdm together with a list of ParentBean entries. The one
 * constructor sets all of them and each setter can replace its field.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class TeacherSkqdBean {
    String bjmc;
    String rq;
    String pxqcdm;
    String skbjdm;
    String kcdm;
    ArrayList<ParentBean> list;

    /**
     * Argument order is bjmc, rq, pxqcdm, skbjdm, kcdm, list. The five strings share a type, so a
     * call that gets them out of order compiles and stores values under the wrong names. The list
     * is kept by reference.
     */
    public TeacherSkqdBean(String bjmc, String rq, String pxqcdm, String skbjdm, String kcdm, ArrayList<ParentBean> list) {
        this.bjmc = bjmc;
        this.rq = rq;
        this.pxqcdm = pxqcdm;
        this.skbjdm = skbjdm;
        this.kcdm = kcdm;
        this.list = list;
    }

    public String getBjmc() {
        return bjmc;
    }

    public String getRq() {
        return rq;
    }

    public ArrayList<ParentBean> getList() {
        return list;
    }

    public void setBjmc(String bjmc) {
        this.bjmc = bjmc;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public void setList(ArrayList<ParentBean> list) {
        this.list = list;
    }

    public void setKcdm(String kcdm) {
        this.kcdm = kcdm;
    }

    public void setSkbjdm(String skbjdm) {
        this.skbjdm = skbjdm;
    }

    public void setPxqcdm(String pxqcdm) {
        this.pxqcdm = pxqcdm;
    }

    public String getKcdm() {
        return kcdm;
    }

    public String getSkbjdm() {
        return skbjdm;
    }

    public String getPxqcdm() {
        return pxqcdm;
    }
}
