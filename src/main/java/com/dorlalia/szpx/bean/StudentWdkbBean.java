/*
 * Pairs an rq string with a list of KcxxBean entries. The list is held by reference, so edits made
 * through getList or to the caller's list are shared.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class StudentWdkbBean {
    String rq;

    public void setRq(String rq) {
        this.rq = rq;
    }

    public void setList(ArrayList<KcxxBean> list) {
        this.list = list;
    }

    public String getRq() {
        return rq;
    }

    public ArrayList<KcxxBean> getList() {
        return list;
    }

    ArrayList<KcxxBean> list;

    public StudentWdkbBean( String rq, ArrayList<KcxxBean> list) {
        this.rq = rq;
        this.list = list;
    }
}
