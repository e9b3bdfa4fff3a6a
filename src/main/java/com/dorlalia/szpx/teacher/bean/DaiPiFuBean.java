/*
 * Holds nine string fields with getters and setters; the constructor fills eight of them, leaving
 * content null until setContent is called.
 */
package com.dorlalia.szpx.teacher.bean;

public class DaiPiFuBean {
    String name;
    String time;
    String reason;
    String date;
    String days;
    String flag;
    String url;
    /**
     * The only field the constructor does not set; it stays null unless setContent runs.
     */
    String content;
    String time_now;


    public void setName(String name) {
        this.name = name;
    }

    public void setTime_now(String time_now) {
        this.time_now = time_now;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime_now() {
        return time_now;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getReason() {
        return reason;
    }

    public String getDate() {
        return date;
    }

    public String getDays() {
        return days;
    }

    public String getFlag() {
        return flag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * All eight parameters are Strings, so arguments passed in the wrong order still compile and
     * land in the wrong fields.
     */
    public DaiPiFuBean(String name, String time, String reason, String date, String days, String flag, String url, String time_now) {
        this.name = name;
        this.time = time;
        this.reason = reason;
        this.date = date;
        this.days = days;
        this.flag = flag;
        this.url = url;
        this.time_now = time_now;
    }
}
