/*
 * Pairs a list of ObjectList entries with one rq string. The list is stored by reference, so
 * changes made through getList or to the caller's list show up in this bean.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class ObjectList2 {
    ArrayList<ObjectList> list;
    String rq;

    public void setRq(String rq) {
        this.rq = rq;
    }

    public void setList(ArrayList<ObjectList> list) {
        this.list = list;
    }

    public ArrayList<ObjectList> getList() {
        return list;
    }

    public ObjectList2(  ArrayList<ObjectList> list,String rq) {
        this.list = list;
        this.rq = rq;
    }
    public String getRq() {
        return rq;
    }
}
