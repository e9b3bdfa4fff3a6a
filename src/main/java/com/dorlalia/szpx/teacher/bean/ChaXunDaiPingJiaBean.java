/*
 * Data holder for a paged list result: a SUCCESS string, a NUM count and a DATA list of records,
 * each record a DATABean with identifiers, titles, names, dates and a score. There is no logic or
 * validation; every reference field is null and every number 0 until a setter runs. The getters
 * return the stored objects themselves, so a caller that changes the list returned by getDATA
 * changes this bean's list.
 */
package com.dorlalia.szpx.teacher.bean;

import java.util.List;

public class ChaXunDaiPingJiaBean {


    /**
     * Kept as a String; nothing in this class interprets its value.
     */
    private String SUCCESS;
    /**
     * A plain int defaulting to 0; nothing here ties it to the size of DATA.
     */
    private int NUM;
    /**
     * Null until setDATA is called, so callers must check before iterating.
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

    /**
     * Static nested class, so records can be created without an outer bean instance.
     */
    public static class DATABean {

        private int xh;
        private String assRsId;
        private String evaluatingTitle;
        private String instRsId;
        /**
         * Typed as Object, unlike the long date fields, so a caller must check its runtime type
         * before casting.
         */
        private Object modifyDate;
        private String queVersion;
        /**
         * Date fields are longs defaulting to 0 when unset; their unit is not fixed by this class.
         */
        private long beginDate;
        private long endDate;
        private String assessmentDesd;
        private String evaluatingType;
        private String orgId;
        private String curStatus;
        private String stuName;
        private String teaCdkc;
        private long createDate;
        private String tXPId;
        /**
         * The field starts with a lower-case t, while its accessors are getTXPId and setTXPId.
         */
        private String assessmentName;
        private String createId;
        private String orgName;
        private String teaCdkcName;
        private String pId;
        private String teaName;
        private String rsId;
        /**
         * Like xh, an int that reads 0 when never set.
         */
        private int rn;
        private Object modifyId;
        /**
         * Object-typed, so whatever value is stored must be type-checked by the caller before use
         * as a number or text.
         */
        private Object score;

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public String getAssRsId() {
            return assRsId;
        }

        public void setAssRsId(String assRsId) {
            this.assRsId = assRsId;
        }

        public String getEvaluatingTitle() {
            return evaluatingTitle;
        }

        public void setEvaluatingTitle(String evaluatingTitle) {
            this.evaluatingTitle = evaluatingTitle;
        }

        public String getInstRsId() {
            return instRsId;
        }

        public void setInstRsId(String instRsId) {
            this.instRsId = instRsId;
        }

        public Object getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(Object modifyDate) {
            this.modifyDate = modifyDate;
        }

        public String getQueVersion() {
            return queVersion;
        }

        public void setQueVersion(String queVersion) {
            this.queVersion = queVersion;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getAssessmentDesd() {
            return assessmentDesd;
        }

        public void setAssessmentDesd(String assessmentDesd) {
            this.assessmentDesd = assessmentDesd;
        }

        public String getEvaluatingType() {
            return evaluatingType;
        }

        public void setEvaluatingType(String evaluatingType) {
            this.evaluatingType = evaluatingType;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getCurStatus() {
            return curStatus;
        }

        public void setCurStatus(String curStatus) {
            this.curStatus = curStatus;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getTeaCdkc() {
            return teaCdkc;
        }

        public void setTeaCdkc(String teaCdkc) {
            this.teaCdkc = teaCdkc;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getTXPId() {
            return tXPId;
        }

        /**
         * The parameter is spelled TXPId but writes the lower-case tXPId field.
         */
        public void setTXPId(String TXPId) {
            this.tXPId = TXPId;
        }

        public String getAssessmentName() {
            return assessmentName;
        }

        public void setAssessmentName(String assessmentName) {
            this.assessmentName = assessmentName;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getTeaCdkcName() {
            return teaCdkcName;
        }

        public void setTeaCdkcName(String teaCdkcName) {
            this.teaCdkcName = teaCdkcName;
        }

        /**
         * Accessor pair for the pId field, named with a capital P.
         */
        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public String getTeaName() {
            return teaName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }

        public String getRsId() {
            return rsId;
        }

        public void setRsId(String rsId) {
            this.rsId = rsId;
        }

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public Object getModifyId() {
            return modifyId;
        }

        public void setModifyId(Object modifyId) {
            this.modifyId = modifyId;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }
    }
}
