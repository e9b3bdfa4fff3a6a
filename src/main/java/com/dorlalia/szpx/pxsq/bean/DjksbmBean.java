/*
 * Holds one row of sign-up data as plain strings: quotas, category and grade codes with their
 * names, status, the sign-up window, and enable and display flags for czbm and llbm. Every field
 * is a String with a bare getter and setter, with no checks or conversion, and an unset field
 * stays null.
 */
package com.dorlalia.szpx.pxsq.bean;

public class DjksbmBean {

    /**
     * Quotas arrive as text, so comparing remaining places against the limit needs parsing first.
     * For example, "5".compareTo("30") is positive even though 5 is less than 30.
     */
    private String syme;//剩余名额
    private String xdme;//限定名额
    private String czbm;//操作编码
    private String cz;//操作
    private String lb;//类别
    private String dj;//等级
    private String djmc;//等级名称
    private String lbmc;//类别名称
    private String zt;//状态
    /**
     * Any string is accepted; the class defines no allowed values for this or the other flag
     * fields.
     */
    private String isbmsjdn;//是否在报名时间段内
    private String iszszf;
    /**
     * year, month and ksny are stored separately, and the class does not keep them consistent with
     * each other.
     */
    private String year;//培训年度
    private String month;
    private String ksny;//开课年月
    /**
     * Both sign-up bounds are unparsed strings, so no order between start and end is enforced.
     */
    private String bmkssj;//报名开始时间
    private String bmjssj;//报名结束时间
    /**
     * The enable and display flags for czbm and llbm are four independent strings; setting one
     * does not touch its partner.
     */
    private String czbm_enable;//操作可用
    private String llbm;//浏览编码
    private String llbm_display;
    private String llbm_enable;
    private String czbm_display;
    private String sfbz;//是否补做

    public String getIsbmsjdn() {
        return isbmsjdn;
    }

    public void setIsbmsjdn(String isbmsjdn) {
        this.isbmsjdn = isbmsjdn;
    }

    public String getIszszf() {
        return iszszf;
    }

    public void setIszszf(String iszszf) {
        this.iszszf = iszszf;
    }

    public String getLbmc() {
        return lbmc;
    }

    public void setLbmc(String lbmc) {
        this.lbmc = lbmc;
    }

    public String getDjmc() {
        return djmc;
    }

    public void setDjmc(String djmc) {
        this.djmc = djmc;
    }

    public String getLlbm() {
        return llbm;
    }

    public void setLlbm(String llbm) {
        this.llbm = llbm;
    }

    public String getCzbm() {
        return czbm;
    }

    public void setCzbm(String czbm) {
        this.czbm = czbm;
    }

    public String getLlbm_enable() {
        return llbm_enable;
    }

    public void setLlbm_enable(String llbm_enable) {
        this.llbm_enable = llbm_enable;
    }

    public String getCzbm_enable() {
        return czbm_enable;
    }

    public void setCzbm_enable(String czbm_enable) {
        this.czbm_enable = czbm_enable;
    }

    public String getLlbm_display() {
        return llbm_display;
    }

    public void setLlbm_display(String llbm_display) {
        this.llbm_display = llbm_display;
    }

    public String getCzbm_display() {
        return czbm_display;
    }

    public void setCzbm_display(String czbm_display) {
        this.czbm_display = czbm_display;
    }

    public String getKsny() {
        return ksny;
    }

    public void setKsny(String ksny) {
        this.ksny = ksny;
    }

    public String getSfbz() {
        return sfbz;
    }

    public void setSfbz(String sfbz) {
        this.sfbz = sfbz;
    }

    public String getBmkssj() {
        return bmkssj;
    }

    public void setBmkssj(String bmkssj) {
        this.bmkssj = bmkssj;
    }

    public String getBmjssj() {
        return bmjssj;
    }

    public void setBmjssj(String bmjssj) {
        this.bmjssj = bmjssj;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public String getXdme() {
        return xdme;
    }

    public void setXdme(String xdme) {
        this.xdme = xdme;
    }

    public String getSyme() {
        return syme;
    }

    public void setSyme(String syme) {
        this.syme = syme;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * dj holds the grade code, while its readable name is kept separately in djmc; the two are
     * never synchronised here.
     */
    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }
}
