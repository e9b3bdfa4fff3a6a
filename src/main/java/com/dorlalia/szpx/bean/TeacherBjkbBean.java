/*
 * Groups ObjectList2 entries, each an rq with its own ObjectList entries, under the bjxx and bjmc
 * strings, which gives a two-level list.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class TeacherBjkbBean {
   ArrayList<ObjectList2> list;
   String bjxx;
    String bjmc;

    public void setList(ArrayList<ObjectList2> list) {
        this.list = list;
    }

    public void setBjxx(String bjxx) {
        this.bjxx = bjxx;
    }

    public void setBjmc(String bjmc) {
        this.bjmc = bjmc;
    }

    public ArrayList<ObjectList2> getList() {
        return list;
    }

    public String getBjxx() {
        return bjxx;
    }

    public String getBjmc() {
        return bjmc;
    }

    /**
     * Argument order is list, bjxx, bjmc. The list is stored by reference and the two strings as
     * given.
     */
    public TeacherBjkbBean(ArrayList<ObjectList2> list, String bjxx,String bjmc) {
        this.list = list;
        this.bjxx = bjxx;
        this.bjmc=bjmc;
    }

}
