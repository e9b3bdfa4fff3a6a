/*
 * Pairs two strings, a date and a flag, both set by the only constructor.
 */
package com.dorlalia.szpx.student.bean;

/**
 * Describe:  时间实体类
 */

public class TimeBean {

    /**
     * Package-private, so classes in this package can read or write it without the accessors.
     */
    String date;
    String flag;

    public void setDate(String date) {
        this.date = date;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDate() {
        return date;
    }

    public String getFlag() {
        return flag;
    }

    public TimeBean(String date, String flag) {

        this.date = date;
        this.flag = flag;
    }

}
