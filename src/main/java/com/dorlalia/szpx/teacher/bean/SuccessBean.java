/*
 * Holds a text status and a text message, each read and written through a plain getter and setter.
 */
package com.dorlalia.szpx.teacher.bean;

public class SuccessBean {

    private String SUCCESS;
    private String MSG;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
