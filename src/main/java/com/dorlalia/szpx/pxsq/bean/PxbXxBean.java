/*
 * Holds one training class record with plain getters and setters and no logic. Its 27 fields mix
 * String, long and Object types. Unlike GzdwBean, it does not implement Parcelable, so it cannot
 * go into an Intent as a Parcelable extra. No field is checked against another; for example,
 * sign_up_begin is not compared with sign_up_end.
 */
package com.dorlalia.szpx.pxsq.bean;

public class PxbXxBean {

    private String term_code;
    /**
     * The five long fields (sign-up bounds, begin and end dates, create date) are 0 when never
     * set, so a 0 cannot be told apart from a missing value. Their unit is not fixed here.
     */
    private long sign_up_begin;
    private long begin_date;
    /**
     * The Object fields keep whatever type was stored, or null; callers must check the type before
     * casting.
     */
    private Object modify_id;
    private Object fspxcddw;
    private Object real_city;
    private String train_name;
    private Object term_seq;
    private long sign_up_end;
    private String create_id;
    private Object modify_date;
    private Object city;
    private Object xydwzgbm;
    private Object decentralend_date;
    /**
     * org_id is an Object here but a String in GzdwBean, so a direct equals between the two is
     * false when this holds, say, the Integer 5 and the other holds "5".
     */
    private Object org_id;
    private Object sffspx_flag;
    /**
     * train_year is text and is not derived from begin_date or any other long date field.
     */
    private String train_year;
    private String if_pickup_station;
    private String catalog_id;
    private Object decentralbegin_date;
    private long end_date;
    private String channel_id;
    private long create_date;
    /**
     * Flags such as this one and if_pickup_station are stored as raw strings with no fixed set of
     * values.
     */
    private String sfyxydwzgbm_flag;
    private String xydw;
    private String class_teacher;
    private String term_id;

    public String getTerm_code() {
        return term_code;
    }

    public void setTerm_code(String term_code) {
        this.term_code = term_code;
    }

    /**
     * Both sign-up getters return the raw long; no conversion to a date happens here.
     */
    public long getSign_up_begin() {
        return sign_up_begin;
    }

    public void setSign_up_begin(long sign_up_begin) {
        this.sign_up_begin = sign_up_begin;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(long begin_date) {
        this.begin_date = begin_date;
    }

    public Object getModify_id() {
        return modify_id;
    }

    public void setModify_id(Object modify_id) {
        this.modify_id = modify_id;
    }

    public Object getFspxcddw() {
        return fspxcddw;
    }

    public void setFspxcddw(Object fspxcddw) {
        this.fspxcddw = fspxcddw;
    }

    public Object getReal_city() {
        return real_city;
    }

    public void setReal_city(Object real_city) {
        this.real_city = real_city;
    }

    public String getTrain_name() {
        return train_name;
    }

    public void setTrain_name(String train_name) {
        this.train_name = train_name;
    }

    public Object getTerm_seq() {
        return term_seq;
    }

    public void setTerm_seq(Object term_seq) {
        this.term_seq = term_seq;
    }

    public long getSign_up_end() {
        return sign_up_end;
    }

    public void setSign_up_end(long sign_up_end) {
        this.sign_up_end = sign_up_end;
    }

    public String getCreate_id() {
        return create_id;
    }

    public void setCreate_id(String create_id) {
        this.create_id = create_id;
    }

    public Object getModify_date() {
        return modify_date;
    }

    public void setModify_date(Object modify_date) {
        this.modify_date = modify_date;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getXydwzgbm() {
        return xydwzgbm;
    }

    public void setXydwzgbm(Object xydwzgbm) {
        this.xydwzgbm = xydwzgbm;
    }

    public Object getDecentralend_date() {
        return decentralend_date;
    }

    public void setDecentralend_date(Object decentralend_date) {
        this.decentralend_date = decentralend_date;
    }

    public Object getOrg_id() {
        return org_id;
    }

    public void setOrg_id(Object org_id) {
        this.org_id = org_id;
    }

    /**
     * sffspx_flag is an Object, unlike the String flags, so its value may not be a string at all.
     */
    public Object getSffspx_flag() {
        return sffspx_flag;
    }

    public void setSffspx_flag(Object sffspx_flag) {
        this.sffspx_flag = sffspx_flag;
    }

    public String getTrain_year() {
        return train_year;
    }

    public void setTrain_year(String train_year) {
        this.train_year = train_year;
    }

    public String getIf_pickup_station() {
        return if_pickup_station;
    }

    public void setIf_pickup_station(String if_pickup_station) {
        this.if_pickup_station = if_pickup_station;
    }

    public String getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public Object getDecentralbegin_date() {
        return decentralbegin_date;
    }

    public void setDecentralbegin_date(Object decentralbegin_date) {
        this.decentralbegin_date = decentralbegin_date;
    }

    /**
     * end_date is not checked against begin_date; the setter accepts any long, including negative
     * values.
     */
    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getSfyxydwzgbm_flag() {
        return sfyxydwzgbm_flag;
    }

    public void setSfyxydwzgbm_flag(String sfyxydwzgbm_flag) {
        this.sfyxydwzgbm_flag = sfyxydwzgbm_flag;
    }

    public String getXydw() {
        return xydw;
    }

    public void setXydw(String xydw) {
        this.xydw = xydw;
    }

    public String getClass_teacher() {
        return class_teacher;
    }

    public void setClass_teacher(String class_teacher) {
        this.class_teacher = class_teacher;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        // Like every other setter here, this stores the value as given, null included.
        this.term_id = term_id;
    }
}
