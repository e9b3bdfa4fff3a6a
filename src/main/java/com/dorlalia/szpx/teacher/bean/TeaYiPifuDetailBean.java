/*
 * Holds a status string and a single nested record whose fields mirror those of
 * TeaQingJiaDetailBean's record, with three lists of nested FlowBean, LtListBean and PlaListBean
 * items. The nested types are separate classes, so values cannot be moved between the two beans
 * without copying field by field. Methods only store and return fields, so no call order is
 * needed, and reference fields read null until set. classAutditTime and classChargeFlag are Object
 * here, and the plaList getter is typed as a Collection, which changes what callers can do with
 * the values they read.
 */
package com.dorlalia.szpx.teacher.bean;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class TeaYiPifuDetailBean {

    /**
     * The status is a String and reads null until set; readers compare it as text.
     */
    private String SUCCESS;
    /**
     * One record, not a list; getDATA returns null until setDATA has stored one.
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
     * Static nested, so it is built on its own and attached through setDATA.
     */
    public static class DATABean {

        private String leaveLong;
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
         * An Object rather than the long used in TeaQingJiaDetailBean, so an unset value reads
         * null instead of 0, and readers must check its type.
         */
        private Object classAutditTime;
        private String applyTime;
        private Object classAdvice;
        private long createDate;
        /**
         * Also an Object here, where the other detail bean uses String, so the getter's result
         * needs a type check before use as text.
         */
        private Object classChargeFlag;
        private List<FlowBean> flow;
        private List<LtListBean> ltList;
        /**
         * beginTime and endTime are independent Object fields; nothing here compares them or
         * checks their type.
         */
        private Object beginTime;
        private List<PlaListBean> plaList;

        public Object getStuOrgAdvice() {
            return stuOrgAdvice;
        }

        public void setStuOrgAdvice(Object stuOrgAdvice) {
            this.stuOrgAdvice = stuOrgAdvice;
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

        public Object getClassAutditTime() {
            return classAutditTime;
        }

        public void setClassAutditTime(Object classAutditTime) {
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
         * Takes and stores an Object, matching the field and getClassAdvice, so a value read back
         * can be passed here as is.
         */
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

        /**
         * A long that reads 0 when never set, unlike the nullable Object fields around it.
         */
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

        /**
         * The list getters return the stored references, so changes made through them alter this
         * record.
         */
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

        /**
         * Returns the stored List typed as Collection<? extends PlaListBean>, so callers can
         * iterate it or pass it to addAll but cannot index it or add items without a cast;
         * setPlaList still expects a List.
         */
        public Collection<? extends PlaListBean> getPlaList() {
            return plaList;
        }

        public void setPlaList(List<PlaListBean> plaList) {
            this.plaList = plaList;
        }


        /**
         * Serializable, but smallUrl is an Object, so serialising an item only succeeds if that
         * field holds null or a serializable value.
         */
        public static class PlaListBean implements Serializable{

            private String aId;
            private String aRsId;
            private String createId;
            private String visible;
            /**
             * createTime is a primitive long and reads 0 until set.
             */
            private long createTime;
            private String name;
            private String url;
            private Object smallUrl;

            public String getARsId() {
                return aRsId;
            }

            /**
             * The parameter spelt ARsId is stored in the lower-case aRsId field.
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
         * Not Serializable, unlike PlaListBean beside it; rq is a long that defaults to 0, and the
         * other fields are Strings that default to null.
         */
        public static class LtListBean {

            private String rsId;
            private String pRsId;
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

            /**
             * Stores the value in pRsId; the accessor capitalises the P, as with the other names
             * here.
             */
            public void setPRsId(String PRsId) {
                this.pRsId = PRsId;
            }
        }

        /**
         * Two string fields; user_id keeps its underscore in both the field and its accessor
         * names.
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
