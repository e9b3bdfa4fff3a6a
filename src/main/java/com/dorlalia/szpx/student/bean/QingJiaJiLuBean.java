/*
 * Holds one response whose DATA list carries records with leave fields, and each record can carry
 * its own ltList of LtListBean entries. Every method only stores or returns a field, so the outer
 * bean, DATABean and LtListBean form a tree. A caller fills that tree with setters or a
 * name-matching mapper, then walks it from getDATA down to getLtList. Unset numbers read as 0 and
 * unset objects as null, so callers check SUCCESS and test lists for null before reading nested
 * records.
 */
package com.dorlalia.szpx.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * If a field-based JSON mapper fills this class, it matches these upper-case names letter for
 * letter, so renaming SUCCESS to success would change which key is read.
 */
public class QingJiaJiLuBean {

    /**
     * SUCCESS is a String, not a boolean, so a caller compares text; an unset value is null, and
     * calling equals on it directly would throw NullPointerException.
     */
    private String SUCCESS;
    /**
     * NUM is a primitive int with no link to DATA: nothing here keeps it equal to DATA.size(), and
     * it stays 0 when never set.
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
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this bean; the result is null when DATA was never set.
     */
    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    public static class DATABean {

        /**
         * Fields declared as Object take whatever runtime type the filler supplies, so a reader
         * has to test with instanceof before casting; a wrong cast throws ClassCastException.
         */
        private Object stuOrgAdvice;
        /**
         * xh and rowId are primitive ints, so a missing value reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int xh;
        private Object classChargeFlag;
        /**
         * applyTime is held as text while createDate is a long, so the two timestamps need
         * different handling when compared or formatted.
         */
        private String applyTime;
        private Object beginTime;
        private int rowId;
        private Object endTime;
        private Object classAutditTime;
        private String leaveLong;
        private String leaveType;
        private String termId;
        private Object orgAuditTime;
        private String rsId;
        private Object classAdvice;
        private String leaveReason;
        private Object stuOrgFlag;
        private long createDate;
        private String createId;
        /**
         * May be null or empty; the getter and setter pass the list by reference.
         */
        private List<LtListBean> ltList;

        public Object getStuOrgAdvice() {
            return stuOrgAdvice;
        }

        public void setStuOrgAdvice(Object stuOrgAdvice) {
            this.stuOrgAdvice = stuOrgAdvice;
        }

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public Object getClassChargeFlag() {
            return classChargeFlag;
        }

        public void setClassChargeFlag(Object classChargeFlag) {
            this.classChargeFlag = classChargeFlag;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public Object getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(Object beginTime) {
            this.beginTime = beginTime;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getClassAutditTime() {
            return classAutditTime;
        }

        public void setClassAutditTime(Object classAutditTime) {
            this.classAutditTime = classAutditTime;
        }

        public String getLeaveLong() {
            return leaveLong;
        }

        public void setLeaveLong(String leaveLong) {
            this.leaveLong = leaveLong;
        }

        public String getLeaveType() {
            return leaveType;
        }

        public void setLeaveType(String leaveType) {
            this.leaveType = leaveType;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public Object getOrgAuditTime() {
            return orgAuditTime;
        }

        public void setOrgAuditTime(Object orgAuditTime) {
            this.orgAuditTime = orgAuditTime;
        }

        public String getRsId() {
            return rsId;
        }

        public void setRsId(String rsId) {
            this.rsId = rsId;
        }

        public Object getClassAdvice() {
            return classAdvice;
        }

        public void setClassAdvice(Object classAdvice) {
            this.classAdvice = classAdvice;
        }

        public String getLeaveReason() {
            return leaveReason;
        }

        public void setLeaveReason(String leaveReason) {
            this.leaveReason = leaveReason;
        }

        public Object getStuOrgFlag() {
            return stuOrgFlag;
        }

        public void setStuOrgFlag(Object stuOrgFlag) {
            this.stuOrgFlag = stuOrgFlag;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public List<LtListBean> getLtList() {
            return ltList;
        }

        public void setLtList(List<LtListBean> ltList) {
            this.ltList = ltList;
        }

        /**
         * Implements Serializable, so an entry can go through Java serialization on its own;
         * DATABean and the outer bean do not, and serializing either of them would throw
         * NotSerializableException.
         */
        public static class LtListBean implements Serializable{

            private String rsId;
            /**
             * rq is a primitive long and reads 0 when unset, while sj is a String and reads null.
             */
            private long rq;
            private String sj;
            private String pRsId;

            public String getRsId() {
                return rsId;
            }

            public void setRsId(String rsId) {
                this.rsId = rsId;
            }

            public long getRq() {
                return rq;
            }

            public void setRq(long rq) {
                this.rq = rq;
            }

            public String getSj() {
                return sj;
            }

            public void setSj(String sj) {
                this.sj = sj;
            }

            /**
             * JavaBeans introspection names this property PRsId, because the first two letters
             * after "get" are capitals, while a field-based mapper uses the field name pRsId.
             */
            public String getPRsId() {
                return pRsId;
            }

            public void setPRsId(String pRsId) {
                this.pRsId = pRsId;
            }
        }
    }
}
