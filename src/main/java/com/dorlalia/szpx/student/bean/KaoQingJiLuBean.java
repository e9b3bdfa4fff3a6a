/*
 * Holds four strings for one row, riqi, week and two time values, with nothing parsed, so the
 * values stay exactly as the caller formatted them.
 */
package com.dorlalia.szpx.student.bean;

public class KaoQingJiLuBean {
    String riqi;

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setTime_morning(String time_morning) {
        this.time_morning = time_morning;
    }

    public void setTime_afternoon(String time_afternoon) {
        this.time_afternoon = time_afternoon;
    }

    String week;
    String time_morning;
    String time_afternoon;

    public String getRiqi() {
        return riqi;
    }

    public String getWeek() {
        return week;
    }

    public String getTime_morning() {
        return time_morning;
    }

    public String getTime_afternoon() {
        return time_afternoon;
    }

    /**
     * The only constructor takes all four values, so there is no empty instance; the setters may
     * later replace any of them.
     */
    public KaoQingJiLuBean(String riqi, String week, String time_morning, String time_afternoon) {

        this.riqi = riqi;
        this.week = week;
        this.time_morning = time_morning;
        this.time_afternoon = time_afternoon;
    }
}
