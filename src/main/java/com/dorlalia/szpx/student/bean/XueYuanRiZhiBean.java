/*
 * Request payload for a student's log list, filled field by field and then serialised. It has
 * setters only, since it is sent rather than read.
 */
package com.dorlalia.szpx.student.bean;

/**
 * dataStr of StudentLog/getStudentLog: the student, the training period and paging.
 */
public class XueYuanRiZhiBean {
    private String stuId;
    private String termId;
    private String currentPage;
    private String pageSize;

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
