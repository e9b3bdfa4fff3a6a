/*
 * Carries query parameters as Strings, so numbers are passed as text, for example currentPage "2"
 * with pageSize "10". Gson maps the four annotated fields under their dotted keys and the two
 * paging fields under their field names.
 */
package com.dorlalia.szpx.student.bean;

import com.google.gson.annotations.SerializedName;

public class StrBean {
    /**
     * 查询用户需要的参数
     */
//参数1：当前页
    private String currentPage;
//    参数2：每页显示多少条
    private String pageSize;
    /**
     * Gson reads and writes this field under the key a.rs_id06, not rsId06; because Gson works on
     * fields, the annotation sets the key and the getter name plays no part.
     */
    @SerializedName("a.rs_id06")
    private String rsId06;
    @SerializedName("a.cur_status01")
    private String curStatus;
    @SerializedName("a.t_x_p_id01")
    private String tXPId01;
    /**
     * With Gson's default settings a null field is left out of the output, so an unset parameter
     * sends no key at all.
     */
    @SerializedName("a.evaluating_type01")
    private String evaluatingType;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getRsId06() {
        return rsId06;
    }

    public void setRsId06(String rsId06) {
        this.rsId06 = rsId06;
    }

    public String getCurStatus() {
        return curStatus;
    }

    public void setCurStatus(String curStatus) {
        this.curStatus = curStatus;
    }

    public String getTXPId01() {
        return tXPId01;
    }

    public void setTXPId01(String tXPId01) {
        this.tXPId01 = tXPId01;
    }

    public String getEvaluatingType() {
        return evaluatingType;
    }

    public void setEvaluatingType(String evaluatingType) {
        this.evaluatingType = evaluatingType;
    }

}
