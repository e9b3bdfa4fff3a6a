/*
 * Pairs a flag string with a list of ChuQingHeadBean entries; the one-argument constructor leaves
 * list null, so getList may return null.
 */
package com.dorlalia.szpx.teacher.bean;

import java.util.ArrayList;

public class ChuQingBean {
    String flag;
    ArrayList<ChuQingHeadBean> list;


    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setList(ArrayList<ChuQingHeadBean> list) {
        this.list = list;
    }

    public String getFlag() {
        return flag;
    }

    public ArrayList<ChuQingHeadBean> getList() {
        return list;
    }
    public ChuQingBean(String flag, ArrayList<ChuQingHeadBean> list) {
        this.flag = flag;
        this.list = list;
    }

    public ChuQingBean(String flag) {
        this.flag = flag;
    }
}
