/*
 * Pairs a list of Bean entries with an rq string. The constructor stores the caller's list itself,
 * not a copy, so both sides see later changes.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class Tea_Kb_Bean {
    ArrayList<Bean> list;
    String rq;

    public void setList(ArrayList<Bean> list) {
        this.list = list;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public ArrayList<Bean> getList() {
        return list;
    }

    public String getRq() {
        return rq;
    }

    public Tea_Kb_Bean(ArrayList<Bean> list, String rq) {
        this.list = list;
        this.rq = rq;
    }
}
