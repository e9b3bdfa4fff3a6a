/*
 * Holds a list result: a string success flag, an int count and a list of DATABean rows, each a
 * flat record of ids, names, status strings, long dates and several Object-typed fields. Every
 * member is a plain accessor over its own field, so no value is parsed, checked or copied, and
 * counters read 0 and references null until set. The row shape is close to the DATABean classes in
 * XueYuanDaiPingJiaBean and XueYuanYiPingJiaBean, but here teaCdkc and teaName are Object rather
 * than String and orgId and orgName are extra, so rows cannot be passed between them without
 * conversion.
 */
package com.dorlalia.szpx.student.bean;

import java.util.List;

/**
 * Describe: 问卷调查Bean
 */

public class WenJuanDiaoChaBean {


    private String SUCCESS;
    /**
     * Kept apart from DATA and not derived from it, so it may differ from DATA.size().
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
     * Returns the stored list reference, so changes through it alter this bean; callers must
     * handle null when setDATA was never called.
     */
    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    /**
     * Not Serializable, so rows cannot go through Java serialization directly.
     */
    public static class DATABean {

        /**
         * rn and xh are primitive ints, so a missing value reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int rn;
        /**
         * Object-typed like modifyDate, teaCdkc, teaName and modifyId: whatever type was stored
         * comes back unchanged, and callers must check it before casting.
         */
        private Object score;
        private int xh;
        private String assessmentName;
        /**
         * endDate, beginDate and createDate are primitive longs that default to 0 when unset; no
         * order between beginDate and endDate is enforced here.
         */
        private long endDate;
        private String instRsId;
        private Object modifyDate;
        private long beginDate;
        private String assessmentDesd;
        private String evaluatingType;
        private String queVersion;
        private String orgId;
        /**
         * Held as a String; any comparison against status values must use string equality, not
         * identity.
         */
        private String curStatus;
        private Object teaCdkc;
        private long createDate;
        private String tXPId;
        private String createId;
        private String assRsId;
        private String orgName;
        private Object teaName;
        private String pId;
        private String rsId;
        private Object modifyId;
        private String stuName;
        private String teaCdkcName;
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

        public String getQueVersion() {
            return queVersion;
        }

        public void setQueVersion(String queVersion) {
            this.queVersion = queVersion;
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

        public Object getTeaCdkc() {
            return teaCdkc;
        }

        public void setTeaCdkc(Object teaCdkc) {
            this.teaCdkc = teaCdkc;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        /**
         * Because the getter is named getTXPId, JavaBeans introspection names the property TXPId
         * while the field is tXPId; tools keyed on either name see different spellings.
         */
        public String getTXPId() {
            return tXPId;
        }

        public void setTXPId(String tXPId) {
            this.tXPId = tXPId;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getAssRsId() {
            return assRsId;
        }

        public void setAssRsId(String assRsId) {
            this.assRsId = assRsId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public Object getTeaName() {
            return teaName;
        }

        public void setTeaName(Object teaName) {
            this.teaName = teaName;
        }

        /**
         * The same applies here: property PId, field pId.
         */
        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public String getRsId() {
            return rsId;
        }

        public void setRsId(String rsId) {
            this.rsId = rsId;
        }

        public Object getModifyId() {
            return modifyId;
        }

        public void setModifyId(Object modifyId) {
            this.modifyId = modifyId;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getTeaCdkcName() {
            return teaCdkcName;
        }

        public void setTeaCdkcName(String teaCdkcName) {
            this.teaCdkcName = teaCdkcName;
        }

        public String getEvaluatingTitle() {
            return evaluatingTitle;
        }

        public void setEvaluatingTitle(String evaluatingTitle) {
            this.evaluatingTitle = evaluatingTitle;
        }
    }
}
