/*
 * Nested holder with a status string, an untyped count and a single DATABean of mostly string
 * fields. Instances start empty through the implicit constructor and are filled only through
 * setters; nothing is parsed or checked. begin_time, end_time and now_date are all Strings, so any
 * ordering or arithmetic on them needs parsing by the caller.
 */
package com.dorlalia.szpx.student.bean;

public class JsapBean {

    /**
     * DATA is one object, not a list, and stays null until setDATA runs.
     */
    private DATABean DATA;
    private String SUCCESS;
    /**
     * NUM is typed Object, unlike the int NUM of GoWayBean, so any count must be checked and cast
     * at runtime; it is null when never set.
     */
    private Object NUM;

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

    public Object getNUM() {
        return NUM;
    }

    public void setNUM(Object NUM) {
        this.NUM = NUM;
    }

    /**
     * Static nested class, so it can be created without an outer JsapBean instance; every field
     * defaults to null.
     */
    public static class DATABean {

        private String begin_time;
        private String car_id;
        private String t_carbrand;
        private String p_user_name;
        private String t_cartype;
        private String site_id;
        /**
         * t_bz is the only Object-typed field in DATABean; every other field is a String, so only
         * this one needs a runtime type check before use.
         */
        private Object t_bz;
        private String t_platenumber;
        private String tea_name;
        private String end_time;
        private String t_site;
        private String tea_id;
        private String phone;
        private String now_date;

        public String getNow_date() {
            return now_date;
        }

        public void setNow_date(String now_date) {
            this.now_date = now_date;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTea_id() {
            return tea_id;
        }

        public void setTea_id(String tea_id) {
            this.tea_id = tea_id;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getT_carbrand() {
            return t_carbrand;
        }

        public void setT_carbrand(String t_carbrand) {
            this.t_carbrand = t_carbrand;
        }

        public String getP_user_name() {
            return p_user_name;
        }

        public void setP_user_name(String p_user_name) {
            this.p_user_name = p_user_name;
        }

        public String getT_cartype() {
            return t_cartype;
        }

        public void setT_cartype(String t_cartype) {
            this.t_cartype = t_cartype;
        }

        public String getSite_id() {
            return site_id;
        }

        public void setSite_id(String site_id) {
            this.site_id = site_id;
        }

        public Object getT_bz() {
            return t_bz;
        }

        public void setT_bz(Object t_bz) {
            this.t_bz = t_bz;
        }

        public String getT_platenumber() {
            return t_platenumber;
        }

        public void setT_platenumber(String t_platenumber) {
            this.t_platenumber = t_platenumber;
        }

        public String getTea_name() {
            return tea_name;
        }

        public void setTea_name(String tea_name) {
            this.tea_name = tea_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getT_site() {
            return t_site;
        }

        public void setT_site(String t_site) {
            this.t_site = t_site;
        }
    }
}
