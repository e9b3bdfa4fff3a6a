/*
 * Holds a list result: a string success flag, an int count and a list of DATABean rows with ids,
 * names, status strings, long dates and a few Object-typed fields. Every member only stores or
 * returns its own field, so values pass through unchanged and are neither validated nor copied.
 * The row fields match XueYuanYiPingJiaBean's DATABean one for one in name and type, yet the two
 * classes are distinct types and a row of one cannot be assigned to the other.
 */
package com.dorlalia.szpx.student.bean;

import java.util.List;

/**
 * Describe:  学员待评价实体类
 */

public class XueYuanDaiPingJiaBean {

    private String SUCCESS;
    /**
     * Independent of DATA; it reads 0 when unset and is never refreshed from the list size.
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
     * Returns the held list reference, not a copy; null until setDATA runs.
     */
    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    /**
     * Unlike WenJuanDiaoChaBean's row, teaCdkc and teaName are Strings here and there are no orgId
     * or orgName fields; the class is not Serializable.
     */
    public static class DATABean {

        /**
         * rn and xh are primitive ints, so an absent value reads as 0.
         */
        private int rn;
        /**
         * score, modifyDate and modifyId are typed Object, so any runtime type may be held and
         * must be checked before casting.
         */
        private Object score;
        private int xh;
        private String assessmentName;
        /**
         * beginDate, endDate and createDate are primitive longs set one by one; a value never set
         * reads as 0, and nothing here keeps beginDate at or before endDate.
         */
        private long endDate;
        private String instRsId;
        private Object modifyDate;
        private long beginDate;
        private String assessmentDesd;
        private String evaluatingType;
        private String tXPId;
        private String queVersion;
        private String rsId;
        private long createDate;
        private String curStatus;
        private String teaCdkc;
        private String pId;
        private String stuName;
        private String createId;
        private Object modifyId;
        private String teaCdkcName;
        private String assRsId;
        /**
         * A String here, so callers can use it directly without the type check the Object-typed
         * version in WenJuanDiaoChaBean needs.
         */
        private String teaName;
        private String evaluatingTitle;

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public String getAssessmentName() {
            return assessmentName;
        }

        public void setAssessmentName(String assessmentName) {
            this.assessmentName = assessmentName;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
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

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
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

        /**
         * With the getter named getTXPId, JavaBeans introspection reports property TXPId for field
         * tXPId; the same split applies to getPId and field pId.
         */
        public String getTXPId() {
            return tXPId;
        }

        public void setTXPId(String tXPId) {
            this.tXPId = tXPId;
        }

        public String getQueVersion() {
            return queVersion;
        }

        public void setQueVersion(String queVersion) {
            this.queVersion = queVersion;
        }

        public String getRsId() {
            return rsId;
        }

        public void setRsId(String rsId) {
            this.rsId = rsId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        /**
         * A String status; comparisons need equals, since distinct String instances with the same
         * text are not ==.
         */
        public String getCurStatus() {
            return curStatus;
        }

        public void setCurStatus(String curStatus) {
            this.curStatus = curStatus;
        }

        public String getTeaCdkc() {
            return teaCdkc;
        }

        public void setTeaCdkc(String teaCdkc) {
            this.teaCdkc = teaCdkc;
        }

        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public Object getModifyId() {
            return modifyId;
        }

        public void setModifyId(Object modifyId) {
            this.modifyId = modifyId;
        }

        public String getTeaCdkcName() {
            return teaCdkcName;
        }

        public void setTeaCdkcName(String teaCdkcName) {
            this.teaCdkcName = teaCdkcName;
        }

        public String getAssRsId() {
            return assRsId;
        }

        public void setAssRsId(String assRsId) {
            this.assRsId = assRsId;
        }

        public String getTeaName() {
            return teaName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }

        public String getEvaluatingTitle() {
            return evaluatingTitle;
        }

        public void setEvaluatingTitle(String evaluatingTitle) {
            this.evaluatingTitle = evaluatingTitle;
        }
    }
}
