package com.dorlalia.szpx.student.bean;

import java.util.ArrayList;

public class JiaoYuanPingJiaBean {
    String fangmian;

    public void setFangmian(String fangmian) {
        this.fangmian = fangmian;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public void setList(ArrayList<DaiPingJiaItemItemBean> list) {
        this.list = list;
    }

    String grades;
    /**
     * Elements are DaiPingJiaItemItemBean objects, whereas PingJiaBean holds a list of plain
     * strings.
     */
    ArrayList<DaiPingJiaItemItemBean> list;

    public String getFangmian() {
        return fangmian;
    }

    public String getGrades() {
        return grades;
    }

    public ArrayList<DaiPingJiaItemItemBean> getList() {
        return list;
    }

    /**
     * The list is kept as passed, not copied, so later edits by the caller show through getList.
     */
    public JiaoYuanPingJiaBean(String fangmian, String grades, ArrayList<DaiPingJiaItemItemBean> list) {

        this.fangmian = fangmian;
        this.grades = grades;
        this.list = list;
    }
}
