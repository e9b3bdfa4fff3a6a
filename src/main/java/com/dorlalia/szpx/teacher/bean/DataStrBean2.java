/*
 * Plain holder of four string fields with getters and setters, all null until set; page number and
 * page size are kept as text, not numbers.
 */
package com.dorlalia.szpx.teacher.bean;

public class DataStrBean2 {
    private String stuId;
    /**
     * Stored as a String; nothing here parses or range-checks it.
     */
    private String currentPage;

    private String logTime;
    private String pageSize;

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
