/*
 * Data holder for a list result with the same SUCCESS, NUM and DATA envelope as the other bean in
 * this package. Its record type is smaller, carrying course, title, term and version identifiers
 * plus an average score. No method does more than read or write a field, and the getters return
 * stored objects directly. References start null and ints start 0 until set.
 */
package com.dorlalia.szpx.teacher.bean;

import java.util.List;

public class JiaoYuanDaiPingJiaBean {


    /**
     * A String; nothing in this class compares it against any value.
     */
    private String SUCCESS;
    /**
     * Defaults to 0 and is kept separately from DATA; nothing here keeps the two consistent.
     */
    private int NUM;
    /**
     * Null until setDATA; callers should check before looping.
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

    /**
     * Static nested, so records need no enclosing bean instance.
     */
    public static class DATABean {

        private String rsId;
        private int xh;
        private String assessmentName;
        private int rn;
        private String teaName;
        /**
         * The average score is kept as text; any arithmetic needs a parse by the caller, which
         * fails on null or non-numeric values.
         */
        private String avgScore;
        private String teaCdkc;
        private String teaCdkcName;
        private String evaluatingType;
        private String termId;
        private String evaluatingTitle;
        private String queVersion;
        /**
         * Lower-case t in the field, exposed through getTXPId and setTXPId.
         */
        private String tXPId;

        public String getRsId() {
            return rsId;
        }

        public void setRsId(String rsId) {
            this.rsId = rsId;
        }

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public String getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(String avgScore) {
            this.avgScore = avgScore;
        }

        public String getAssessmentName() {
            return assessmentName;
        }

        public void setAssessmentName(String assessmentName) {
            this.assessmentName = assessmentName;
        }

        public String getTeaCdkc() {
            return teaCdkc;
        }

        public void setTeaCdkc(String teaCdkc) {
            this.teaCdkc = teaCdkc;
        }

        public String getTeaCdkcName() {
            return teaCdkcName;
        }

        public void setTeaCdkcName(String teaCdkcName) {
            this.teaCdkcName = teaCdkcName;
        }

        public String getEvaluatingType() {
            return evaluatingType;
        }

        public void setEvaluatingType(String evaluatingType) {
            this.evaluatingType = evaluatingType;
        }

        public String getEvaluatingTitle() {
            return evaluatingTitle;
        }

        public void setEvaluatingTitle(String evaluatingTitle) {
            this.evaluatingTitle = evaluatingTitle;
        }

        public String getTXPId() {
            return tXPId;
        }

        public void setTXPId(String tXPId) {
            this.tXPId = tXPId;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getQueVersion() {
            return queVersion;
        }

        public void setQueVersion(String queVersion) {
            this.queVersion = queVersion;
        }

        public String getTeaName() {
            return teaName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }
    }
}
