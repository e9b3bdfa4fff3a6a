/*
 * Holds a response with a SUCCESS text, a count NUM and a DATA list whose entries each keep three
 * String fields; every method only stores or returns a field.
 */
package com.dorlalia.szpx.student.bean;

import java.util.List;

public class StationBean {

    private String SUCCESS;
    /**
     * Stays 0 when unset and is not checked against DATA.size().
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

    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    public static class DATABean {

        /**
         * Names with underscores stay as they stand, so a field-based JSON mapper looks for the
         * keys site_id, t_bz and t_site exactly.
         */
        private String site_id;
        private String t_bz;
        private String t_site;

        public String getT_bz() {
            return t_bz;
        }

        public void setT_bz(String t_bz) {
            this.t_bz = t_bz;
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
    }
}
