/*
 * Holds five strings for one record, with a getter and a setter for each; no value is checked or
 * converted.
 */
package com.dorlalia.szpx.bean;

public class JycgBean {
    String student;
    String banji;//班级
    String other_student;
    String file_path;//文件路径
    String time;

    public void setStudent(String student) {
        this.student = student;
    }

    public void setBanji(String banji) {
        this.banji = banji;
    }

    public String getBanji() {

        return banji;
    }

    public void setOther_student(String other_student) {
        this.other_student = other_student;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStudent() {

        return student;
    }

    public String getOther_student() {
        return other_student;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getTime() {
        return time;
    }

    /**
     * banji is the last parameter even though it is declared second among the fields, so callers
     * pass student, other_student, file_path, time, then banji.
     */
    public JycgBean( String student, String other_student, String file_path, String time ,String banji) {
        this.banji = banji;
        this.student = student;
        this.other_student = other_student;
        this.file_path = file_path;
        this.time = time;
    }
}
