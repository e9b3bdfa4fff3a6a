/*
 * Holds one response whose DATA object describes a single record with leave fields and three
 * attached lists: plaList, ltList and flow. Every method only stores or returns a field, so a
 * caller checks getSUCCESS, takes getDATA and then walks each list, any of which may be null. Its
 * LtListBean has the same fields as the LtListBean in QingJiaJiLuBean but is a different class, so
 * a value of one cannot be assigned to the other.
 */
package com.dorlalia.szpx.student.bean;

import java.io.Serializable;
import java.util.List;

public class StuQingJiaBean {

    private String SUCCESS;
    /**
     * A single object rather than a list, so there is no NUM count here.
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

    public static class DATABean {

        /**
         * Object-typed fields take their runtime type from the filler; test with instanceof before
         * any cast.
         */
        private Object stuOrgAdvice;
        private Object classChargeFlag;
        /**
         * applyTime is text while createDate is a long, so they need separate parsing or
         * formatting.
         */
        private String applyTime;
        private Object beginTime;
        private Object endTime;
        private String pUserName;
        private Object classAutditTime;
        private String leaveType;
        private String leaveLong;
        private String termId;
        private Object orgAuditTime;
        private String rsId;
        private Object classAdvice;
        private String leaveReason;
        private Object stuOrgFlag;
        /**
         * Primitive long, so it reads 0 when unset.
         */
        private long createDate;
        private String createId;
        /**
         * All three lists are stored and returned by reference, so edits made through a getter
         * change this bean.
         */
        private List<PlaListBean> plaList;
        private List<LtListBean> ltList;
        private List<FlowBean> flow;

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

        /**
         * JavaBeans introspection names this property PUserName, because the first two letters
         * after "get" are capitals; a field-based mapper uses pUserName instead.
         */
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

        public List<PlaListBean> getPlaList() {
            return plaList;
        }

        public void setPlaList(List<PlaListBean> plaList) {
            this.plaList = plaList;
        }

        public List<LtListBean> getLtList() {
            return ltList;
        }

        public void setLtList(List<LtListBean> ltList) {
            this.ltList = ltList;
        }

        public List<FlowBean> getFlow() {
            return flow;
        }

        public void setFlow(List<FlowBean> flow) {
            this.flow = flow;
        }

        /**
         * Two text fields; user_id keeps its underscore, so a field-based mapper reads the key
         * user_id exactly.
         */
        public static class FlowBean {

            private String user_id;
            private String name;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
        /**
         * Not Serializable, unlike PlaListBean and unlike the LtListBean in QingJiaJiLuBean, so
         * Java serialization of an instance throws NotSerializableException.
         */
        public static class LtListBean {

            private String rsId;
            /**
             * rq is a primitive long and reads 0 when unset; sj is a String and reads null.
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
             * Introspection reports this property as PRsId, while field-based mappers use pRsId.
             */
            public String getPRsId() {
                return pRsId;
            }

            public void setPRsId(String pRsId) {
                this.pRsId = pRsId;
            }
        }
        /**
         * Serializable, so one entry can be serialized by itself; DATABean is not, so the whole
         * record cannot be.
         */
        public static class PlaListBean implements Serializable{

            /**
             * aRsId and aId give the getters getARsId and getAId, which introspection reports as
             * ARsId and AId rather than the field names.
             */
            private String aRsId;
            private String aId;
            private String name;
            private String url;
            private String createId;
            /**
             * createTime is a primitive long, so it reads 0 when unset.
             */
            private long createTime;
            /**
             * visible is text, so checks on it compare strings.
             */
            private String visible;
            /**
             * smallUrl is Object here but String in the ListBean of StuStuPxfcBean, so code
             * reading it must check the runtime type before treating it as text.
             */
            private Object smallUrl;

            public String getARsId() {
                return aRsId;
            }

            public void setARsId(String aRsId) {
                this.aRsId = aRsId;
            }

            public String getAId() {
                return aId;
            }

            public void setAId(String aId) {
                this.aId = aId;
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
    }
}
