/*
 * Holds five strings: the same four fields as DaiPingJiaBean plus grades; nothing links or
 * converts between the two classes.
 */
package com.dorlalia.szpx.student.bean;

public class PingJiaJieGuo {
    String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLessons(String lessons) {
        this.lessons = lessons;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    String name;
    String lessons;
    String content;
    String grades;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getLessons() {
        return lessons;
    }

    public String getContent() {
        return content;
    }

    public String getGrades() {
        return grades;
    }

    /**
     * As the only constructor it forces all five values at creation; grades is kept as text, so
     * numeric use needs parsing by the caller.
     */
    public PingJiaJieGuo(String url, String name, String lessons, String content, String grades) {

        this.url = url;
        this.name = name;
        this.lessons = lessons;
        this.content = content;
        this.grades = grades;
    }
}
