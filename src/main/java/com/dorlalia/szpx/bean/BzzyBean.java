/*
 * Holds four strings and a list of strings for one entry, with a getter and a setter for each. The
 * two constructors differ only in whether the teacher string is passed; with the four-argument
 * form, setTeacher supplies it afterwards.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class BzzyBean {
    String rq;
    String content;
    String kcmc;
    String teacher;
    ArrayList<String> list;
    public BzzyBean( String rq, String content, String kcmc,String teacher, ArrayList<String> list ) {
        this.rq = rq;
        this.content = content;
        // The list is stored by reference, so later changes the caller makes to the same ArrayList
        // show through getList.
        this.list = list;
        this.kcmc = kcmc;
        this.teacher = teacher;
    }

    public BzzyBean( String rq, String content, String kcmc, ArrayList<String> list ) {
        this.rq = rq;
        this.content = content;
        this.list = list;
        this.kcmc = kcmc;
        this.teacher = teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getRq() {
        return rq;
    }

    public String getContent() {
        return content;
    }

    public String getKcmc() {
        return kcmc;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
