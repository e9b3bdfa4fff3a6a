/*
 * Nested holder: the outer class carries a status string, a message, an int count and one
 * DATABean, and DATABean in turn carries a list of ListBean records. Every class here has only the
 * implicit no-argument constructor plus getter and setter pairs, so instances start empty and are
 * filled through the setters, with nothing checked or derived. Unset object fields stay null and
 * unset long or int fields stay 0, so a reader cannot tell a missing number from a real 0.
 */
package com.dorlalia.szpx.student.bean;

import java.util.List;

public class GoWayBean {

    /**
     * DATA is a single object here, not a list, and getDATA() returns null until setDATA runs, so
     * read its fields only after a null check.
     */
    private DATABean DATA;
    private String MSG;
    /**
     * A primitive int, so it reads as 0 when never set rather than null.
     */
    private int NUM;
    /**
     * SUCCESS is a String rather than a boolean, so callers compare its text instead of testing it
     * as a flag.
     */
    private String SUCCESS;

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

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public static class DATABean {

        /**
         * A primitive long, so it is 0 rather than null when never set.
         */
        private long ariive_time;
        private String stu_name;
        private String arrive_postion;
        /**
         * The Object-typed fields arrive_type, t_bz, site_id and t_site accept any value, so
         * readers must check the runtime type and cast before use; each is null when unset.
         */
        private Object arrive_type;
        private String sftj;
        private String stu_id;
        private String bus_station;
        private String template_id;
        private String other_station;
        private Object t_bz;
        private Object site_id;
        private Object t_site;
        private String stu_sex;
        private String ticket_info;
        private String stu_card;
        private String phone;
        private String pickup_type;
        /**
         * list stays null until setList runs, and getList returns the stored list itself, so
         * changes made through it alter this bean.
         */
        private List<ListBean> list;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(String template_id) {
            this.template_id = template_id;
        }

        public long getAriive_time() {
            return ariive_time;
        }

        public void setAriive_time(long ariive_time) {
            this.ariive_time = ariive_time;
        }

        public Object getT_bz() {
            return t_bz;
        }

        public void setT_bz(Object t_bz) {
            this.t_bz = t_bz;
        }

        public String getTicket_info() {
            return ticket_info;
        }

        public void setTicket_info(String ticket_info) {
            this.ticket_info = ticket_info;
        }

        public Object getT_site() {
            return t_site;
        }

        public void setT_site(Object t_site) {
            this.t_site = t_site;
        }

        public String getStu_sex() {
            return stu_sex;
        }

        public void setStu_sex(String stu_sex) {
            this.stu_sex = stu_sex;
        }

        public String getArrive_postion() {
            return arrive_postion;
        }

        public void setArrive_postion(String arrive_postion) {
            this.arrive_postion = arrive_postion;
        }

        public String getOther_station() {
            return other_station;
        }

        public void setOther_station(String other_station) {
            this.other_station = other_station;
        }

        public String getSftj() {
            return sftj;
        }

        public void setSftj(String sftj) {
            this.sftj = sftj;
        }

        public String getPickup_type() {
            return pickup_type;
        }

        public void setPickup_type(String pickup_type) {
            this.pickup_type = pickup_type;
        }

        public Object getSite_id() {
            return site_id;
        }

        public void setSite_id(Object site_id) {
            this.site_id = site_id;
        }

        public Object getArrive_type() {
            return arrive_type;
        }

        public void setArrive_type(Object arrive_type) {
            this.arrive_type = arrive_type;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public String getStu_card() {
            return stu_card;
        }

        public void setStu_card(String stu_card) {
            this.stu_card = stu_card;
        }

        public String getStu_id() {
            return stu_id;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public String getBus_station() {
            return bus_station;
        }

        public void setBus_station(String bus_station) {
            this.bus_station = bus_station;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Record type held in DATABean's list; unlike DATABean, its site_id, t_site and t_bz are
         * typed String, so the same names carry different types at the two levels and cannot be
         * copied across without conversion.
         */
        public static class ListBean {

            /**
             * create_time and modify_time are primitive longs, so both read as 0 until set, and
             * nothing keeps modify_time at or after create_time.
             */
            private long create_time;
            private String p_user_name;
            private String create_id;
            private String modify_id;
            private long modify_time;
            private String site_id;
            private String t_site;
            private String t_bz;

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public long getModify_time() {
                return modify_time;
            }

            public void setModify_time(long modify_time) {
                this.modify_time = modify_time;
            }

            public String getCreate_id() {
                return create_id;
            }

            public void setCreate_id(String create_id) {
                this.create_id = create_id;
            }

            public String getT_bz() {
                return t_bz;
            }

            public void setT_bz(String t_bz) {
                this.t_bz = t_bz;
            }

            public String getModify_id() {
                return modify_id;
            }

            public void setModify_id(String modify_id) {
                this.modify_id = modify_id;
            }

            public String getT_site() {
                return t_site;
            }

            public void setT_site(String t_site) {
                this.t_site = t_site;
            }

            public String getSite_id() {
                return site_id;
            }

            public void setSite_id(String site_id) {
                this.site_id = site_id;
            }

            public String getP_user_name() {
                return p_user_name;
            }

            public void setP_user_name(String p_user_name) {
                this.p_user_name = p_user_name;
            }
        }
    }
}
