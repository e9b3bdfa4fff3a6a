/*
 * Holds two strings and an optional list of strings, with two constructors that differ only in
 * whether the list is supplied.
 */
package com.dorlalia.szpx.student.bean;

import java.util.ArrayList;

public class PingJiaBean {
    String fangmian;

    public void setFangmian(String fangmian) {
        this.fangmian = fangmian;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    String grades;
    ArrayList<String> list;



    public String getFangmian() {
        return fangmian;
    }

    public String getGrades() {
        return grades;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public PingJiaBean(String fangmian, String grades, ArrayList<String> list) {

        this.fangmian = fangmian;
        this.grades = grades;
        this.list = list;
    }

    /**
     * This constructor leaves list null, so getList returns null rather than an empty list until
     * setList runs.
     */
    public PingJiaBean(String fangmian, String grades) {

        this.fangmian = fangmian;
        this.grades = grades;

    }
}
