/*
 * Holds rq, pxnr and sknr, plus either a list of strings or an lrpc string, depending on which
 * constructor built the bean. The field the chosen constructor does not take stays null until its
 * setter runs.
 */
package com.dorlalia.szpx.bean;

import java.util.ArrayList;

public class StuPxrzBean {
    ArrayList<String> list;
    String rq;
    String pxnr;
    String sknr;
    String lrpc;

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    /**
     * Writes pxnr, the same field setPxnr writes, so the two setters can be used in place of each
     * other.
     */
    public void setContent(String pxnr) {
        this.pxnr = pxnr;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public String getRq() {
        return rq;
    }

    public String getPxnr() {
        return pxnr;
    }

    public void setLrpc(String lrpc) {
        this.lrpc = lrpc;
    }

    public String getLrpc() {
        return lrpc;
    }

    /**
     * Leaves lrpc null, so getLrpc returns null until setLrpc is called.
     */
    public StuPxrzBean(ArrayList<String> list, String rq, String pxnr, String sknr) {
        this.list = list;
        this.rq = rq;
        this.pxnr = pxnr;
        this.sknr = sknr;
    }

    /**
     * Leaves list null, so getList returns null for beans built this way unless setList is called.
     */
    public StuPxrzBean(String lrpc, String rq, String pxnr, String sknr) {
        this.rq = rq;
        this.pxnr = pxnr;
        this.sknr = sknr;
        this.lrpc = lrpc;
    }

    public void setPxnr(String pxnr) {
        this.pxnr = pxnr;
    }

    public void setSknr(String sknr) {
        this.sknr = sknr;
    }

    public String getSknr() {
        return sknr;
    }
}
