/*
 * Holds one response as a status string plus a single nested record whose scalar fields sit beside
 * three lists of nested item types (FlowBean, LtListBean, PlaListBean). Every method here only
 * reads or writes one field, with no checks, so no call order is required. An object's state is
 * whatever was last stored. Reference fields read null and primitive fields read 0 until a setter
 * runs, and readers must allow for that. Fields typed Object take any value, so readers have to
 * check or cast what they get back.
 */
package com.dorlalia.szpx.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class TeaQingJiaDetailBean {
    /**
     * Kept as a String rather than a boolean, so any test of it is a text comparison, and it reads
     * null when never set.
     */
    private String SUCCESS;
    /**
     * A single record rather than a list; it is null until setDATA runs, so code reaching into
     * getDATA() must check it first.
     */
    private DATABean DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    /**
     * Static nested type, so instances can be built without an outer TeaQingJiaDetailBean and then
     * attached with setDATA.
     */
    public static class DATABean {

        private String leaveLong;
        /**
         * Typed Object, as are several other time, flag and advice fields in this record; the
         * getter hands back whatever was stored, possibly null, with no conversion.
         */
        private Object beginTime;
        private String pUserName;
        private String createId;
        private String rsId;
        private Object stuOrgFlag;
        private Object orgAuditTime;
        private Object endTime;
        private String leaveType;
        private String termId;
        private Object stuOrgAdvice;
        private String leaveReason;
        /**
         * A primitive long, so an unset value reads as 0 instead of null; the same-named field in
         * TeaYiPifuDetailBean is an Object and reads null instead.
         */
        private long classAutditTime;
        private String applyTime;
        private Object classAdvice;
        private long createDate;
        private String classChargeFlag;
        /**
         * These lists start null; the getters return the stored reference itself, so callers
         * adding to or clearing it change this record.
         */
        private List<FlowBean> flow;
        private List<LtListBean> ltList;
        private List<PlaListBean> plaList;

        public Object getStuOrgAdvice() {
            return stuOrgAdvice;
        }

        public void setStuOrgAdvice(Object stuOrgAdvice) {
            this.stuOrgAdvice = stuOrgAdvice;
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

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        /**
         * Accessor names capitalise the first letter after get/set, so the pUserName field is
         * reached through getPUserName and setPUserName.
         */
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

        public String getLeaveType() {
            return leaveType;
        }

        public void setLeaveType(String leaveType) {
            this.leaveType = leaveType;
        }

        public String getLeaveLong() {
            return leaveLong;
        }

        public void setLeaveLong(String leaveLong) {
            this.leaveLong = leaveLong;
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

        /**
         * Accepts only a String while the field and getClassAdvice use Object, so a value read
         * back must be cast to String before it can be passed here again.
         */
        public void setClassAdvice(String classAdvice) {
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

        public List<FlowBean> getFlow() {
            return flow;
        }

        public void setFlow(List<FlowBean> flow) {
            this.flow = flow;
        }

        public List<LtListBean> getLtList() {
            return ltList;
        }

        public void setLtList(List<LtListBean> ltList) {
            this.ltList = ltList;
        }

        public List<PlaListBean> getPlaList() {
            return plaList;
        }

        public void setPlaList(List<PlaListBean> plaList) {
            this.plaList = plaList;
        }


        /**
         * The one nested type in this record that implements Serializable; serialising it succeeds
         * only while smallUrl holds null or a serializable object, since that field is typed
         * Object.
         */
        public static class PlaListBean implements Serializable{

            private String aId;
            private String aRsId;
            private String createId;
            private String visible;
            private long createTime;
            private String name;
            private String url;
            private Object smallUrl;

            public String getARsId() {
                return aRsId;
            }

            /**
             * The parameter is spelt ARsId but the value lands in the aRsId field read by
             * getARsId.
             */
            public void setARsId(String ARsId) {
                this.aRsId = ARsId;
            }

            public String getAId() {
                return aId;
            }

            public void setAId(String AId) {
                this.aId = AId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCreateId() {
                return createId;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getVisible() {
                return visible;
            }

            public void setVisible(String visible) {
                this.visible = visible;
            }

            public Object getSmallUrl() {
                return smallUrl;
            }

            public void setSmallUrl(Object smallUrl) {
                this.smallUrl = smallUrl;
            }
        }

        /**
         * Unlike PlaListBean, this type does not implement Serializable, so Java serialisation of
         * an instance fails.
         */
        public static class LtListBean {

            private String rsId;
            private String pRsId;
            /**
             * A primitive long, so it reads 0 until setRq runs; sj beside it is a String and reads
             * null.
             */
            private long rq;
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

            public void setPRsId(String PRsId) {
                this.pRsId = PRsId;
            }
        }

        /**
         * Holds two strings; user_id keeps an underscore, unlike the camelCase names elsewhere in
         * this record, and its accessors follow it as getUser_id and setUser_id.
         */
        public static class FlowBean {

            private String user_id;
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
