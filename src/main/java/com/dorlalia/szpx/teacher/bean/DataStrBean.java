package com.dorlalia.szpx.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * dataStr of the teacher's student log list: the training period, paging and log date.
 */
public class DataStrBean {
    @SerializedName("a.term_id01237")
    private String _$ATerm_id01237;
    private String currentPage;
    private String pageSize;
    private String logTime;

    public void set_$ATerm_id01237(String _$ATerm_id01237) {
        this._$ATerm_id01237 = _$ATerm_id01237;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }
}
