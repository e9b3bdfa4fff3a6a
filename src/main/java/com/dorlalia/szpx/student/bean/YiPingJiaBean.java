/*
 * Holds one entry for the YiPingJia list as six strings: url, name, lessons, content, grades and
 * flag. Both constructors set the first five fields. The six-argument form also sets flag, while
 * the five-argument form leaves it null until setFlag is called.
 */
package com.dorlalia.szpx.student.bean;

public class YiPingJiaBean {
    String url;
    String name;
    String lessons;
    String content;
    String grades;
    /**
     * Only the six-argument constructor or setFlag gives this a value; code reading getFlag on a
     * bean built with five arguments gets null.
     */
    String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {

        return flag;
    }

    public YiPingJiaBean(String url, String name, String lessons, String content, String grades, String flag) {
        this.url = url;
        this.name = name;
        this.lessons = lessons;
        this.content = content;
        this.grades = grades;
        this.flag = flag;
    }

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
     * Leaves flag null, which is the only difference from the six-argument constructor.
     */
    public YiPingJiaBean(String url, String name, String lessons, String content, String grades) {
        this.url = url;
        this.name = name;
        this.lessons = lessons;
        this.content = content;
        this.grades = grades;
    }

}
