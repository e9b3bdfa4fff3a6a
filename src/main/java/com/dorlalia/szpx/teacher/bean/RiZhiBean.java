/*
 * Carries a result made of a text status, a count and a list of entries, where each entry is a
 * flat record of numbers and text. Nothing is validated or copied: each setter stores the given
 * value and each getter returns it unchanged.
 */
package com.dorlalia.szpx.teacher.bean;

import java.util.List;

public class RiZhiBean {
    private String SUCCESS;
    /**
     * NUM is typed Object, so a reader must check its runtime type, and allow for null, before
     * using it. The matching field in RiZhiDetailBean is an int instead.
     */
    private Object NUM;
    /**
     * DATA stays null until it is set. The getter hands back the same list, so any change a caller
     * makes to it shows up in this object.
     */
    private List<DATABean> DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public Object getNUM() {
        return NUM;
    }

    public void setNUM(Object NUM) {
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
         * tonum and totnum are separate int fields. Both read 0 when never set, so an unset value
         * cannot be told apart from a real zero.
         */
        private int tonum;
        private String stuCard;
        private int xh;
        private String bm;
        /**
         * tjdate is a long, unlike the text fields around it, and it also reads 0 when unset.
         */
        private long tjdate;
        private String stuId;
        private String stuName;
        private String stuSex;
        private int totnum;
        private String photo;
        private String pUserName;
        private String termId;

        public int getTonum() {
            return tonum;
        }

        public void setTonum(int tonum) {
            this.tonum = tonum;
        }

        public String getStuCard() {
            return stuCard;
        }

        public void setStuCard(String stuCard) {
            this.stuCard = stuCard;
        }

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public String getBm() {
            return bm;
        }

        public void setBm(String bm) {
            this.bm = bm;
        }

        public long getTjdate() {
            return tjdate;
        }

        public void setTjdate(long tjdate) {
            this.tjdate = tjdate;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getStuSex() {
            return stuSex;
        }

        public void setStuSex(String stuSex) {
            this.stuSex = stuSex;
        }

        public int getTotnum() {
            return totnum;
        }

        public void setTotnum(int totnum) {
            this.totnum = totnum;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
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
