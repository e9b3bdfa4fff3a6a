/*
 * Holds seven strings for one record, all passed to the single constructor and exposed through
 * getters and setters. No value is parsed or checked.
 */
package com.dorlalia.szpx.bean;

public class KscjBean {
    String student;
    String time;
    String course;
    String property;
    String grade;
    String jsTime;
    String zf;

    /**
     * Argument order is student, time, course, property, grade, jsTime, zf. All are Strings, so
     * swapped arguments compile without complaint.
     */
    public KscjBean(String student,String time,String course,String property,String grade,String jsTime,String zf){
        this.student = student;
        this.time = time;
        this.course = course;
        this.property = property;
        this.grade = grade;
        this.jsTime = jsTime;
        this.zf = zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getZf() {

        return zf;
    }

    public String getJsTime() {
        return jsTime;
    }

    public void setJsTime(String jsTime) {
        this.jsTime = jsTime;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStudent() {

        return student;
    }

    public String getTime() {
        return time;
    }

    public String getCourse() {
        return course;
    }

    public String getProperty() {
        return property;
    }

    public String getGrade() {
        return grade;
    }
}
