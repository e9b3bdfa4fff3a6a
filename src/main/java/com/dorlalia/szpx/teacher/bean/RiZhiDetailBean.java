/*
 * Has the same outer shape as RiZhiBean (a text status, a count and a list of entries), but here
 * the count is an int and each entry carries a different, larger set of fields. All members are
 * plain stored values whose getters and setters do no checking or copying.
 */
package com.dorlalia.szpx.teacher.bean;

import java.util.List;

public class RiZhiDetailBean {
    private String SUCCESS;
    /**
     * Because NUM is an int, it reads 0 when never set, whereas RiZhiBean keeps its count as an
     * Object that can stay null.
     */
    private int NUM;
    /**
     * DATA is null until set, and the getter returns the stored list itself, not a copy.
     */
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

    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    public static class DATABean {
        private int xh;
        private String jobId;
        /**
         * logTime and createDate are Strings, unlike the long date field in RiZhiBean. Any
         * ordering or arithmetic on them needs parsing first.
         */
        private String logTime;
        /**
         * rowId and totnum are ints that default to 0, so an entry built without them cannot be
         * told apart from one whose values are zero.
         */
        private int rowId;
        private String url;
        private String name;
        private String termId;
        private String tStulog;
        private String stuId;
        private String logName;
        /**
         * jobSummary is typed Object, so callers must check its runtime type before casting it.
         * Every other field of the entry has a fixed String or int type.
         */
        private Object jobSummary;
        private int totnum;
        private String createDate;
        private String jobLbName;
        private String aRsId;
        private String createId;

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getLogTime() {
            return logTime;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTStulog() {
            return tStulog;
        }

        public void setTStulog(String tStulog) {
            this.tStulog = tStulog;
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

        public int getTotnum() {
            return totnum;
        }

        public void setTotnum(int totnum) {
            this.totnum = totnum;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getJobLbName() {
            return jobLbName;
        }

        public void setJobLbName(String jobLbName) {
            this.jobLbName = jobLbName;
        }

        /**
         * Accessor names follow the field names with the first letter raised, so aRsId is reached
         * through getARsId and setARsId, and tStulog through getTStulog.
         */
        public String getARsId() {
            return aRsId;
        }

        public void setARsId(String aRsId) {
            this.aRsId = aRsId;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }
    }
}
