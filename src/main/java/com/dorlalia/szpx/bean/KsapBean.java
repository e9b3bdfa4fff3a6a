/*
 * Holds six strings for one entry, all set by the single constructor and changeable through
 * setters. There is no no-argument constructor, so every instance starts from six given values,
 * nulls included.
 */
package com.dorlalia.szpx.bean;

public class KsapBean {
    String time;
    String course;
    String where;
    String property;
    String name;
    String time_js;

    /**
     * Argument order is time, course, where, property, name, time_js. All are Strings, so the
     * compiler cannot catch a swap.
     */
    public KsapBean(String time,String course,String where,String property,String name,String time_js){
        this.time = time;
        this.course = course;
        this.where = where;
        this.property = property;
        this.name = name;
        this.time_js = time_js;
    }

    public void setTime_js(String time_js) {
        this.time_js = time_js;
    }

    public String getTime_js() {

        return time_js;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {

        return time;
    }

    public String getCourse() {
        return course;
    }

    public String getWhere() {
        return where;
    }

    public String getProperty() {
        return property;
    }

    public String getName() {
        return name;
    }
}
