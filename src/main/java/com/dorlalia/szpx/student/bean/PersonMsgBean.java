/*
 * Nested holder with a status string, an int count and a list of DATABean records, each mixing
 * string, int and long fields. Instances start empty and are filled through setters alone, with no
 * checks or derived values. The list and every String default to null while the numbers default to
 * 0, so an absent date reads as 0 rather than null.
 */
package com.dorlalia.szpx.student.bean;

import java.util.List;

public class PersonMsgBean {

    private String SUCCESS;
    private int NUM;
    /**
     * DATA stays null until setDATA runs, so callers need a null check before iterating.
     */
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

        private int xh;
        private String bm;
        private String stuId;
        private String teaorganization;
        /**
         * endDate and beginDate are independent longs; nothing orders them, so endDate can be less
         * than beginDate if set that way.
         */
        private long endDate;
        private String stuName;
        private long beginDate;
        private int totnum;
        private String trainName;
        private String trainId;

        public String getXyh() {
            return xyh;
        }

        public void setXyh(String xyh) {
            this.xyh = xyh;
        }

        /**
         * Declared after its accessors, which Java allows; xyh is a String while the similarly
         * named xh is an int, so the two cannot be swapped.
         */
        private String xyh;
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

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getTeaorganization() {
            return teaorganization;
        }

        public void setTeaorganization(String teaorganization) {
            this.teaorganization = teaorganization;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public int getTotnum() {
            return totnum;
        }

        public void setTotnum(int totnum) {
            this.totnum = totnum;
        }

        public String getTrainName() {
            return trainName;
        }

        public void setTrainName(String trainName) {
            this.trainName = trainName;
        }

        public String getTrainId() {
            return trainId;
        }

        public void setTrainId(String trainId) {
            this.trainId = trainId;
        }
    }
}
