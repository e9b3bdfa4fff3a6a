/*
 * Holds a list result made of a string success flag, an int count and a list of DATABean rows,
 * each pairing string identifiers and names with two long date values and two int counters.
 * Members only store and return their fields; nothing validates, copies or links them.
 */
package com.dorlalia.szpx.student.bean;

import java.util.List;

/**
 *      Describe:老师信息Bean
 */

public class TeaMsgBean {

    private String SUCCESS;
    /**
     * Independent of DATA; it is not updated when the list changes and reads 0 when unset.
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

    /**
     * Returns the held list itself, so edits through it modify this bean; null until setDATA is
     * called.
     */
    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    /**
     * Not Serializable, unlike the row classes in StuTeaPxfcBean and StuXueYuanRiZhiBean, so a row
     * cannot be written with Java serialization as it stands.
     */
    public static class DATABean {

        private int totnum;
        private int xh;
        private String teaorganization;
        private String teaNo;
        /**
         * endDate and beginDate are set independently as primitive longs defaulting to 0; no
         * ordering between them is enforced here.
         */
        private long endDate;
        private String trainId;
        private String teaId;
        private long beginDate;
        private String trainName;
        private String bzrsf;
        private String teaName;

        public int getTotnum() {
            return totnum;
        }

        public void setTotnum(int totnum) {
            this.totnum = totnum;
        }

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public String getTeaorganization() {
            return teaorganization;
        }

        public void setTeaorganization(String teaorganization) {
            this.teaorganization = teaorganization;
        }

        public String getTeaNo() {
            return teaNo;
        }

        public void setTeaNo(String teaNo) {
            this.teaNo = teaNo;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getTrainId() {
            return trainId;
        }

        public void setTrainId(String trainId) {
            this.trainId = trainId;
        }

        public String getTeaId() {
            return teaId;
        }

        public void setTeaId(String teaId) {
            this.teaId = teaId;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public String getTrainName() {
            return trainName;
        }

        public void setTrainName(String trainName) {
            this.trainName = trainName;
        }

        public String getBzrsf() {
            return bzrsf;
        }

        public void setBzrsf(String bzrsf) {
            this.bzrsf = bzrsf;
        }

        public String getTeaName() {
            return teaName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }
    }
}
