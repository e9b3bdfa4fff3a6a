/*
 * Holds a list of ParentBean entries with bj and rq, plus optional strings that only some
 * constructors fill. All five constructors take list, bj and rq first. Three of them extend that
 * start step by step, adding skbjdm, then kcdm and pxqcdm, then qddm; a separate one takes where
 * and teacher instead. A field that the chosen constructor skips stays null until its setter runs.
 * No constructor sets one, two, three or four, so they change only through setters.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class TeacherWdkbBean {
    String one;

    public void setOne(String one) {
        this.one = one;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public void setFour(String four) {
        this.four = four;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }

    public String getFour() {
        return four;
    }



    /**
     * Like one, these three fields are filled only through their setters.
     */
    String two;
    String three;
    String four;


    ArrayList<ParentBean> list;
    String bj;
    String rq;
    String skbjdm;
    String kcdm;
    String pxqcdm;
    String qddm;
/**
 * Leaves skbjdm, kcdm, pxqcdm, qddm, where, teacher and one to four null.
 */
public TeacherWdkbBean(ArrayList<ParentBean> list, String bj, String rq){
    this.list=list;
    this.bj=bj;
    this.rq=rq;
}
    public void setSkbjdm(String skbjdm) {
        this.skbjdm = skbjdm;
    }

    public String getSkbjdm() {
        return skbjdm;
    }

/**
 * Same as the three-argument form, plus skbjdm. Everything else outside list, bj and rq stays
 * null.
 */
public TeacherWdkbBean(ArrayList<ParentBean> list, String bj, String rq, String skbjdm){
    this.list=list;
    this.bj=bj;
    this.rq=rq;
    this.skbjdm=skbjdm;
}
    public String getKcdm() {
        return kcdm;
    }

    public String getPxqcdm() {
        return pxqcdm;
    }

    public void setKcdm(String kcdm) {
        this.kcdm = kcdm;
    }

    public void setPxqcdm(String pxqcdm) {
        this.pxqcdm = pxqcdm;
    }

    /**
     * Adds kcdm and pxqcdm after skbjdm, but leaves qddm, where and teacher null.
     */
    public TeacherWdkbBean(ArrayList<ParentBean> list, String bj, String rq, String skbjdm, String kcdm, String pxqcdm){
        this.list=list;
        this.bj=bj;
        this.rq=rq;
        this.skbjdm=skbjdm;
        this.kcdm=kcdm;
        this.pxqcdm=pxqcdm;
    }
    /**
     * The fullest of the skbjdm forms, yet it still leaves where, teacher and one to four null.
     */
    public TeacherWdkbBean(ArrayList<ParentBean> list, String bj, String rq, String skbjdm, String kcdm, String pxqcdm,String qddm){
        this.list=list;
        this.bj=bj;
        this.rq=rq;
        this.skbjdm=skbjdm;
        this.kcdm=kcdm;
        this.pxqcdm=pxqcdm;
        this.qddm=qddm;
    }

    public void setQddm(String qddm) {
        this.qddm = qddm;
    }

    public String getQddm() {
        return qddm;
    }

    public void setList(ArrayList<ParentBean> list) {
        this.list = list;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public ArrayList<ParentBean> getList() {
        return list;
    }

    public String getBj() {
        return bj;
    }

    public String getRq() {
        return rq;
    }

    /**
     * Overloads are chosen by argument count. A call with a list and four strings lands here and
     * stores the fourth and fifth values as where and teacher. A call with a list and five strings
     * goes to the form that sets skbjdm, kcdm and pxqcdm instead. This form leaves skbjdm, kcdm,
     * pxqcdm and qddm null.
     */
    public TeacherWdkbBean(ArrayList<ParentBean> list, String bj, String rq, String where ,String teacher){
        this.list=list;
        this.bj=bj;
        this.rq=rq;
        this.where=where;
        this.teacher=teacher;
    }

    public String getWhere() {
        return where;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    /**
     * Declared last, these two fields are set only by the where-and-teacher constructor or by
     * their setters.
     */
    String where;
    String teacher;
}
