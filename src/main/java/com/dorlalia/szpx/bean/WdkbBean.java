/*
 * Pairs a list of StudentWdkbBean entries, each with its own rq and list, with an outer rq string.
 * The constructor keeps the caller's list by reference, not as a copy.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class WdkbBean {
    ArrayList<StudentWdkbBean> list;
    String rq;

    public WdkbBean(  ArrayList<StudentWdkbBean> list,String rq) {
        this.list = list;
        this.rq = rq;

    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getRq() {
        return rq;
    }

    public ArrayList<StudentWdkbBean> getList() {
        return list;
    }

    public void setList(ArrayList<StudentWdkbBean> list) {
        this.list = list;
    }

}
