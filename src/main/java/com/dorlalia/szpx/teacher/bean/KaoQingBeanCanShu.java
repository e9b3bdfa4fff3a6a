/*
 * Holds three string fields, signDate, sj and termId, each with a getter and setter; all start
 * null and nothing here checks their format.
 */
package com.dorlalia.szpx.teacher.bean;

public class KaoQingBeanCanShu {
    private String signDate;
    private String sj;
    private String termId;

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

}
