/*
 * Three-level holder: the outer class keeps a status string, an int count and a list of DATABean
 * records, and each DATABean keeps its own list of LtListBean entries. All three classes start
 * empty through the implicit constructor and are filled only through setters, with nothing checked
 * or derived. Only LtListBean implements Serializable, so a single entry can go through Java
 * object serialization, while DATABean and the outer class cannot be written that way as they
 * stand.
 */
package com.dorlalia.szpx.student.bean;

import java.io.Serializable;
import java.util.List;

public class QingJiaDetailJiLuBean {

    private String SUCCESS;
    private int NUM;
    /**
     * DATA is null until setDATA runs, and nothing ties NUM to its size.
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

        private String applyTime;
        /**
         * The Object-typed fields beginTime, classAdvice, endTime, orgAuditTime, stuOrgAdvice and
         * stuOrgFlag accept any value, so readers must check the runtime type and cast; each is
         * null when unset.
         */
        private Object beginTime;
        private Object classAdvice;
        /**
         * classAutditTime and createDate are longs that read as 0 when unset, whereas orgAuditTime
         * is an Object that reads as null, so these need different missing-value checks.
         */
        private long classAutditTime;
        private String classChargeFlag;
        private long createDate;
        private String createId;
        private Object endTime;
        /**
         * leaveLong is a String, so any numeric use requires the caller to parse it first.
         */
        private String leaveLong;
        private String leaveReason;
        private String leaveType;
        private Object orgAuditTime;
        /**
         * The accessors are getPUserName and setPUserName; under the java.beans naming rule, which
         * leaves two leading capitals unchanged, the property appears as PUserName, not pUserName.
         */
        private String pUserName;
        /**
         * rowId and xh are primitive ints, so both read as 0 when unset.
         */
        private int rowId;
        private String rsId;
        private Object stuOrgAdvice;
        private Object stuOrgFlag;
        private String termId;
        private int xh;
        /**
         * ltList is null until setLtList runs, and the getter returns the stored list itself, so
         * edits made through it change this record.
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

        public String getClassChargeFlag() {
            return classChargeFlag;
        }

        public void setClassChargeFlag(String classChargeFlag) {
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

        public String getPUserName() {
            return pUserName;
        }

        public void setPUserName(String pUserName) {
            this.pUserName = pUserName;
        }

        public long getClassAutditTime() {
            return classAutditTime;
        }

        public void setClassAutditTime(long classAutditTime) {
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
         * Entry in a DATABean's ltList; its fields are two String ids, a long rq and a String sj,
         * all serializable types, so default serialization covers every field.
         */
        public static class LtListBean implements Serializable {

            /**
             * The accessors getPRsId and setPRsId follow the same two-capital naming rule as
             * getPUserName; nothing keeps pRsId matching the parent record's rsId.
             */
            private String pRsId;
            private long rq;
            private String rsId;
            private String sj;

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

            public String getPRsId() {
                return pRsId;
            }

            public void setPRsId(String pRsId) {
                this.pRsId = pRsId;
            }
        }
    }
}
