/*
 * Holds one record of String values and two ArrayList<String> lists. It is built through one of
 * five constructors, each filling a different subset of fields, and setters can change most fields
 * later. A field the chosen constructor does not take stays null until its setter runs, so getters
 * such as getTjr, getKcmc or getList_tea can return null.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class WdzyBean {
    String rq;
    String content;
    String dyzydm;

    /**
     * Both lists are kept by reference, not copied, so later changes to the ArrayList the caller
     * passed show up through getList and getList_tea.
     */
    ArrayList<String> list,list_tea;
    String content_tea;
    String kcmc;
    String isFinished;
    String tjr;
    public void setDyzydm(String dyzydm) {
        this.dyzydm = dyzydm;
    }

    public String getDyzydm() {
        return dyzydm;
    }

    /**
     * Takes tjr before the list. dyzydm, content_tea, list_tea, kcmc and isFinished stay null.
     */
    public WdzyBean(String rq, String content, String tjr,ArrayList<String> list) {
        this.rq = rq;
        this.content = content;
        this.list=list;
        this.tjr=tjr;
    }

    public WdzyBean(String rq, String content, String tjr,String dyzydm, ArrayList<String> list) {
        this.rq = rq;
        this.content = content;
        this.dyzydm = dyzydm;
        this.list=list;
        this.tjr=tjr;
    }

    public WdzyBean(String rq, String content, String tjr,String dyzydm, ArrayList<String> list,ArrayList<String> list_tea) {
        this.rq = rq;
        this.content = content;
        this.dyzydm = dyzydm;
        this.list=list;
        this.list_tea=list_tea;
        this.tjr=tjr;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public String getKcmc() {
        return kcmc;
    }

    /**
     * Starts with kcmc and takes content_tea but no tjr, so getTjr returns null for objects built
     * here or by the next constructor. isFinished also stays null here.
     */
    public WdzyBean(String kcmc,String rq, String content, String dyzydm,String content_tea, ArrayList<String> list,ArrayList<String> list_tea) {
        this.rq = rq;
        this.content = content;
        this.dyzydm = dyzydm;
        this.list=list;
        this.list_tea=list_tea;
        this.content_tea=content_tea;
        this.kcmc=kcmc;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getIsFinished() {
        return isFinished;
    }

    /**
     * Same as the constructor above plus isFinished, which is a String like every other scalar
     * field, not a boolean.
     */
    public WdzyBean(String kcmc,String rq, String content, String dyzydm,String content_tea,String isFinished,ArrayList<String> list, ArrayList<String> list_tea) {
        this.rq = rq;
        this.content = content;
        this.dyzydm = dyzydm;
        this.list = list;
        this.list_tea = list_tea;
        this.content_tea = content_tea;
        this.kcmc = kcmc;
        this.isFinished = isFinished;
    }

    public void setContent_tea(String content_tea) {
        this.content_tea = content_tea;
    }

    public void setList_tea(ArrayList<String> list_tea) {
        this.list_tea = list_tea;
    }

    public String getContent_tea() {
        return content_tea;
    }

    public ArrayList<String> getList_tea() {
        return list_tea;
    }

    public String getRq() {
        return rq;
    }

    public String getContent() {
        return content;
    }

    public String getTjr() {
        return tjr;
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

    public void setTjr(String tjr) {
        this.tjr = tjr;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
