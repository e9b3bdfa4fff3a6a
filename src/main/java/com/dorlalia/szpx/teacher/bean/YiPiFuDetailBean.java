/*
 * Plain data holder for a reply with a status string, a message string and one detail record; the
 * record carries a set of string fields plus a list of nested entries, each with time, flag, role,
 * photo and yj strings. Getters and setters only read and write the fields, with no checks or
 * defaults, so every field stays null until it is set. No call order is needed: a reader fills the
 * object through the setters or by field name and then reads it back.
 */
package com.dorlalia.szpx.teacher.bean;

import java.util.List;

public class YiPiFuDetailBean {

    /**
     * Kept as a String rather than a boolean, so callers compare its text; it is null when never
     * set.
     */
    private String SUCCESS;
    private String MSG;
    /**
     * A single DATABean, not a list; a reply without DATA leaves this null, so check it before
     * reading nested fields.
     */
    private DATABean DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    /**
     * Static nested class, so it can be built on its own through its no-argument constructor
     * without an enclosing YiPiFuDetailBean.
     */
    public static class DATABean {

        private String rq;
        private String classTeacher;
        private String applyTime;
        private String photo;
        /**
         * Typed as Object, so it takes whatever value is set, such as a number or a string;
         * callers must check its runtime type before casting.
         */
        private Object leaveLong;
        private String sj;
        private String leaveType;
        private String url;
        private String pUserName;
        private String termId;
        private String rsId;
        private String leaveReason;
        private String stuName;
        private String createDate;
        private String createId;
        /**
         * getZt hands back this same list object, so adding to or clearing the returned list
         * changes the bean; it is null until set, not empty.
         */
        private List<ZtBean> zt;

        public String getRq() {
            return rq;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }

        public String getClassTeacher() {
            return classTeacher;
        }

        public void setClassTeacher(String classTeacher) {
            this.classTeacher = classTeacher;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public Object getLeaveLong() {
            return leaveLong;
        }

        public void setLeaveLong(Object leaveLong) {
            this.leaveLong = leaveLong;
        }

        public String getSj() {
            return sj;
        }

        public void setSj(String sj) {
            this.sj = sj;
        }

        public String getLeaveType() {
            return leaveType;
        }

        public void setLeaveType(String leaveType) {
            this.leaveType = leaveType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * By JavaBeans naming this getter and setPUserName form the property PUserName, since two
         * leading capitals are kept, while the field itself is pUserName; a field-based mapper and
         * a property-based one therefore see different names.
         */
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

        public String getRsId() {
            return rsId;
        }

        public void setRsId(String rsId) {
            this.rsId = rsId;
        }

        public String getLeaveReason() {
            return leaveReason;
        }

        public void setLeaveReason(String leaveReason) {
            this.leaveReason = leaveReason;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public List<ZtBean> getZt() {
            return zt;
        }

        public void setZt(List<ZtBean> zt) {
            this.zt = zt;
        }

        /**
         * Entry type for the zt list; its photo field is separate from DATABean's photo.
         */
        public static class ZtBean {

            private String time;
            private String flag;
            private String role;
            private String photo;
            private String yj;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getYj() {
                return yj;
            }

            public void setYj(String yj) {
                this.yj = yj;
            }
        }
    }
}
