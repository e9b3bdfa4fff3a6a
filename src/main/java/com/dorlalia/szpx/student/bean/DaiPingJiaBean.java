/*
 * Mutable holder of four strings, filled by its constructor and changeable through setters;
 * nothing is validated, so any field may be null.
 */
package com.dorlalia.szpx.student.bean;

public class DaiPingJiaBean {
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

    String name;
    String lessons;
    String content;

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

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be built with all four values supplied up front.
     */
    public DaiPingJiaBean(String url, String name, String lessons, String content) {

        this.url = url;
        this.name = name;
        this.lessons = lessons;
        this.content = content;
    }


}
