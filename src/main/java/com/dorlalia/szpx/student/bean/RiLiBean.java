/*
 * Holds three text values for one entry; the two-argument constructor leaves date null until
 * setDate is called.
 */
package com.dorlalia.szpx.student.bean;

public class RiLiBean {
    /**
     * Fields are package-private, so classes in this package can read or change them without the
     * accessors.
     */
    String  day;
    String  weekday;
    String  date;

    public RiLiBean(String day, String weekday) {
        this.day = day;
        this.weekday = weekday;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public RiLiBean(String day, String weekday, String date) {
        this.day = day;
        this.weekday = weekday;
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getDay() {
        return day;
    }

    public String getWeekday() {
        return weekday;
    }
}
