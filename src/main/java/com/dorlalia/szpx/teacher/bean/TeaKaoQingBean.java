/*
 * Wraps a text status and one nested record that splits entries into three lists, noWork,
 * normalSign and leave, each holding its own entry type. Every level is a plain holder: setters
 * store what they are given and getters return it unchanged, so lists are shared rather than
 * copied. The entry types for normalSign and leave carry the same six fields but differ in the
 * type of modifyDate. The noWork entry type is larger and holds several loosely typed values.
 */
package com.dorlalia.szpx.teacher.bean;

import java.util.List;

public class TeaKaoQingBean {

    private String SUCCESS;
    /**
     * DATA is null until set, so callers must check it before reaching any of the three lists.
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
     * This nested record has no constructor of its own, so a new instance starts with all three
     * lists null.
     */
    public static class DATABean {
        /**
         * Each list stays null until its setter is called. Nothing here requires the lists to be
         * disjoint, so the same stuId may appear in more than one of them.
         */
        private List<NoWorkBean> noWork;
        private List<NormalSignBean> normalSign;
        private List<LeaveBean> leave;

        public List<NormalSignBean> getNormalSign() {
            return normalSign;
        }

        public void setNormalSign(List<NormalSignBean> normalSign) {
            this.normalSign = normalSign;
        }

        public List<LeaveBean> getLeave() {
            return leave;
        }

        public void setLeave(List<LeaveBean> leave) {
            this.leave = leave;
        }

        public List<NoWorkBean> getNoWork() {
            return noWork;
        }

        public void setNoWork(List<NoWorkBean> noWork) {
            this.noWork = noWork;
        }

        /**
         * Entry type for the noWork list; its fields mix Strings, longs and Objects.
         */
        public static class NoWorkBean {
            private String classId;
            /**
             * modifyDate and createDate are longs and read 0 when unset, while arriveDate in the
             * same class is an Object.
             */
            private long modifyDate;
            private String pUserName;
            private String termId;
            private String selfDriver;
            private String rsId;
            /**
             * carNo, sStaMent, arriveDate, stuNo and pStaMent are typed Object. Any reader must
             * test the runtime type, and allow for null, before casting.
             */
            private Object carNo;
            private Object sStaMent;
            private Object arriveDate;
            private String accommodation;
            private Object stuNo;
            private String modifyId;
            private String stuId;
            private long createDate;
            private Object pStaMent;
            private String createId;

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public long getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(long modifyDate) {
                this.modifyDate = modifyDate;
            }

            public String getPUserName() {
                return pUserName;
            }

            public void setPUserName(String pUserName) {
                this.pUserName = pUserName;
            }

            public String getTermId() {
                return termId;
            }

            public void setTermId(String termId) {
                this.termId = termId;
            }

            public String getSelfDriver() {
                return selfDriver;
            }

            public void setSelfDriver(String selfDriver) {
                this.selfDriver = selfDriver;
            }

            public String getRsId() {
                return rsId;
            }

            public void setRsId(String rsId) {
                this.rsId = rsId;
            }

            public Object getCarNo() {
                return carNo;
            }

            public void setCarNo(Object carNo) {
                this.carNo = carNo;
            }

            /**
             * Accessors raise the first letter of the field name, so sStaMent is reached through
             * getSStaMent, pStaMent through getPStaMent and pUserName through getPUserName.
             */
            public Object getSStaMent() {
                return sStaMent;
            }

            public void setSStaMent(Object sStaMent) {
                this.sStaMent = sStaMent;
            }

            public Object getArriveDate() {
                return arriveDate;
            }

            public void setArriveDate(Object arriveDate) {
                this.arriveDate = arriveDate;
            }

            public String getAccommodation() {
                return accommodation;
            }

            public void setAccommodation(String accommodation) {
                this.accommodation = accommodation;
            }

            public Object getStuNo() {
                return stuNo;
            }

            public void setStuNo(Object stuNo) {
                this.stuNo = stuNo;
            }

            public String getModifyId() {
                return modifyId;
            }

            public void setModifyId(String modifyId) {
                this.modifyId = modifyId;
            }

            public String getStuId() {
                return stuId;
            }

            public void setStuId(String stuId) {
                this.stuId = stuId;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public Object getPStaMent() {
                return pStaMent;
            }

            public void setPStaMent(Object pStaMent) {
                this.pStaMent = pStaMent;
            }

            public String getCreateId() {
                return createId;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }
        }

        /**
         * Entry type for the normalSign list. It has the same six fields as LeaveBean, except that
         * modifyDate is a long here.
         */
        public static class NormalSignBean {
            private long modifyDate;
            private String pUserName;
            private String termId;
            private String rsMainId;
            private String stuId;
            /**
             * singedFlag is a String, not a boolean, so its meaning depends on the text it holds.
             * The accessors keep the same spelling.
             */
            private String singedFlag;

            public String getRsMainId() {
                return rsMainId;
            }

            public void setRsMainId(String rsMainId) {
                this.rsMainId = rsMainId;
            }

            public String getSingedFlag() {
                return singedFlag;
            }

            public void setSingedFlag(String singedFlag) {
                this.singedFlag = singedFlag;
            }

            public String getStuId() {
                return stuId;
            }

            public void setStuId(String stuId) {
                this.stuId = stuId;
            }

            /**
             * Returns 0 when never set, since the field is a primitive long.
             */
            public long getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(long modifyDate) {
                this.modifyDate = modifyDate;
            }

            public String getPUserName() {
                return pUserName;
            }

            public void setPUserName(String pUserName) {
                this.pUserName = pUserName;
            }

            public String getTermId() {
                return termId;
            }

            public void setTermId(String termId) {
                this.termId = termId;
            }
        }

        /**
         * Entry type for the leave list. It cannot be assigned to or from NormalSignBean, so
         * moving an entry between the two lists means copying each field by hand.
         */
        public static class LeaveBean {
            /**
             * modifyDate is an Object here, not a long as in NormalSignBean. It can stay null, and
             * copying it into a NormalSignBean needs a type check and a conversion.
             */
            private Object modifyDate;
            private String pUserName;
            private String termId;
            private String rsMainId;
            private String stuId;
            private String singedFlag;

            public String getRsMainId() {
                return rsMainId;
            }

            public void setRsMainId(String rsMainId) {
                this.rsMainId = rsMainId;
            }

            public String getSingedFlag() {
                return singedFlag;
            }

            public void setSingedFlag(String singedFlag) {
                this.singedFlag = singedFlag;
            }

            public String getStuId() {
                return stuId;
            }

            public void setStuId(String stuId) {
                this.stuId = stuId;
            }

            /**
             * Returns whatever object was stored, possibly null, so callers must not assume it is
             * a number.
             */
            public Object getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(Object modifyDate) {
                this.modifyDate = modifyDate;
            }

            public String getPUserName() {
                return pUserName;
            }

            public void setPUserName(String pUserName) {
                this.pUserName = pUserName;
            }

            public String getTermId() {
                return termId;
            }

            public void setTermId(String termId) {
                this.termId = termId;
            }
        }
    }
}
