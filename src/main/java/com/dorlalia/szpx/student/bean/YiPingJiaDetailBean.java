/*
 * Groups a list of PingJiaBean entries with one content string and one grades string. The
 * one-argument constructor leaves content and grades null until their setters are called.
 */
package com.dorlalia.szpx.student.bean;

import java.util.ArrayList;

public class YiPingJiaDetailBean {
     /**
      * Stored by reference, so changes made through the caller's list show up in getList.
      */
     ArrayList<PingJiaBean> list;
     String content;
     String grades;

    public void setList(ArrayList<PingJiaBean> list) {
        this.list = list;
    }

    public ArrayList<PingJiaBean> getList() {

        return list;
    }

    /**
     * Sets only the list; content and grades remain null.
     */
    public YiPingJiaDetailBean(ArrayList<PingJiaBean> list) {
        this.list = list;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public String getContent() {

        return content;
    }

    public String getGrades() {
        return grades;
    }

    public YiPingJiaDetailBean(ArrayList<PingJiaBean> list, String content, String grades) {
        this.list = list;
        this.content = content;
        this.grades = grades;
    }

}
