/*
 * Wraps a text status and one nested record whose fields are mostly long numbers plus ids held as
 * text. Its getters and setters store and return values unchanged. Unlike the list-carrying beans
 * in this package, DATA here holds a single record.
 */
package com.dorlalia.szpx.teacher.bean;

/**
 * 老师发起考勤
 */
public class TeaFaQiKaoQingBean {

    private String SUCCESS;
    /**
     * DATA is null until set, so a reader must check it before calling any of the nested getters.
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
         * can_sign_long is an int, while the other numeric fields are longs. Any numeric field
         * that is never set reads 0.
         */
        private int can_sign_long;
        /**
         * end_time, initiation_time, create_date and begin_time are all longs, and nothing here
         * enforces an order between them, for example that begin_time comes before end_time.
         */
        private long end_time;
        /**
         * Field names keep their underscores and the accessors follow them, as in getCan_sign_long
         * and setTerm_id.
         */
        private String create_id;
        private String sj;
        private long initiation_time;
        private String charge_tea_id;
        private String rs_main_id;
        private long create_date;
        private String term_id;
        private long begin_time;

        public int getCan_sign_long() {
            return can_sign_long;
        }

        public void setCan_sign_long(int can_sign_long) {
            this.can_sign_long = can_sign_long;
        }

        public String getSj() {
            return sj;
        }

        public void setSj(String sj) {
            this.sj = sj;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getCreate_id() {
            return create_id;
        }

        public void setCreate_id(String create_id) {
            this.create_id = create_id;
        }

        public long getInitiation_time() {
            return initiation_time;
        }

        public void setInitiation_time(long initiation_time) {
            this.initiation_time = initiation_time;
        }

        public String getCharge_tea_id() {
            return charge_tea_id;
        }

        public void setCharge_tea_id(String charge_tea_id) {
            this.charge_tea_id = charge_tea_id;
        }

        public String getRs_main_id() {
            return rs_main_id;
        }

        public void setRs_main_id(String rs_main_id) {
            this.rs_main_id = rs_main_id;
        }

        public long getCreate_date() {
            return create_date;
        }

        public void setCreate_date(long create_date) {
            this.create_date = create_date;
        }

        public String getTerm_id() {
            return term_id;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }

        public long getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(long begin_time) {
            this.begin_time = begin_time;
        }
    }
}
