/*
 * Holds a flat list result: a string success flag, an int count and a list of DATABean rows, each
 * with string, int and untyped fields. All members are plain field accessors that store and return
 * references unchanged, so NUM and DATA are never checked against each other. DATABean implements
 * Serializable, unlike the outer class.
 */
package com.dorlalia.szpx.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 学员日志Bean
 */

public class StuXueYuanRiZhiBean {


    private String SUCCESS;
    /**
     * Set independently of DATA, so it need not equal DATA.size(); it reads 0 when never set.
     */
    private int NUM;
    private List<DATABean> DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    /**
     * Returns the held list reference, not a copy; changes made through it show up in this bean.
     */
    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    public static class DATABean implements Serializable {

        private int totnum;
        private String termId;
        private String typeId;
        private String url;
        private int xh;
        private int rowId;
        private String aRsId;
        private String name;
        private String stuId;
        private String logName;
        /**
         * The three job fields are typed Object, so any runtime type may be stored; Java
         * serialization of a row fails with NotSerializableException if one of them holds a
         * non-serializable value.
         */
        private Object jobSummary;
        private Object jobId;
        private Object jobLbName;
        /**
         * Unlike the long date fields in the other beans of this package, createDate and logTime
         * here are Strings, so ordering them means parsing first or relying on plain string order.
         */
        private String createDate;
        private String logTime;
        private String tStulog;
        private String createId;

        public int getTotnum() {
            return totnum;
        }

        public void setTotnum(int totnum) {
            this.totnum = totnum;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        /**
         * With the getter named getARsId, JavaBeans introspection reports the property as ARsId,
         * while field-based tools see aRsId; the two spellings must not be mixed.
         */
        public String getARsId() {
            return aRsId;
        }

        public void setARsId(String aRsId) {
            this.aRsId = aRsId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getLogName() {
            return logName;
        }

        public void setLogName(String logName) {
            this.logName = logName;
        }

        public Object getJobSummary() {
            return jobSummary;
        }

        public void setJobSummary(Object jobSummary) {
            this.jobSummary = jobSummary;
        }

        public Object getJobId() {
            return jobId;
        }

        public void setJobId(Object jobId) {
            this.jobId = jobId;
        }

        public Object getJobLbName() {
            return jobLbName;
        }

        public void setJobLbName(Object jobLbName) {
            this.jobLbName = jobLbName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getLogTime() {
            return logTime;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }

        /**
         * Likewise the introspected property name is TStulog while the field is tStulog.
         */
        public String getTStulog() {
            return tStulog;
        }

        public void setTStulog(String tStulog) {
            this.tStulog = tStulog;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }
    }
}
