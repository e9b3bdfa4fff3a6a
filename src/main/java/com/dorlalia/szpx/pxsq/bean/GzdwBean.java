/*
 * Carries one work unit record and lets it travel between activities as a Parcelable, which is how
 * PxsqXsActivity receives its list. writeToParcel writes nineteen fields, and the Parcel
 * constructor reads them back in the same sequence. The three Object fields are skipped both ways,
 * so they come out null after a trip through a Parcel. Everything else is a plain getter and
 * setter pair without checks.
 */
package com.dorlalia.szpx.pxsq.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GzdwBean implements Parcelable {

    private String rs_owner;
    private String login_id;
    private long create_time;
    private String del_flag;
    private String org_type;
    /**
     * org_name is what the picker lists, searches and returns under "dwmc"; org_id goes back under
     * "dwid".
     */
    private String org_id;
    private String inner_code;
    private String modify_id;
    /**
     * school_uni_code, up_org and school_rs_id are untyped and are not parcelled.
     */
    private Object school_uni_code;
    private String org_name;
    private String login_pwd;
    private String can_delete;
    private String school_admin_flag;
    private Object up_org;
    private String p_id;
    private Object school_rs_id;
    /**
     * Primitive fields are 0 when never set and are parcelled as int or long.
     */
    private int p_user_type;
    private int disp_order;
    private long modify_time;
    private String create_id;
    private String parent_id;
    private String p_user_name;

    /**
     * Leaves every reference field null and every number 0; values are then filled through the
     * setters.
     */
    public GzdwBean () {
    }

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel has no field names.
     * Swapping two reads, say create_time and del_flag, would read a long where a string was
     * written and shift every later field. Any new field has to be added at the same position in
     * both methods.
     */
    protected GzdwBean(Parcel in) {
        rs_owner = in.readString();
        login_id = in.readString();
        create_time = in.readLong();
        del_flag = in.readString();
        org_type = in.readString();
        org_id = in.readString();
        inner_code = in.readString();
        modify_id = in.readString();
        org_name = in.readString();
        login_pwd = in.readString();
        can_delete = in.readString();
        school_admin_flag = in.readString();
        p_id = in.readString();
        p_user_type = in.readInt();
        disp_order = in.readInt();
        modify_time = in.readLong();
        create_id = in.readString();
        parent_id = in.readString();
        p_user_name = in.readString();
    }

    /**
     * The framework looks up this static field when rebuilding the bean, for example through
     * getParcelableArrayListExtra in the picker.
     */
    public static final Creator<GzdwBean> CREATOR = new Creator<GzdwBean>() {
        @Override
        public GzdwBean createFromParcel(Parcel in) {
            return new GzdwBean(in);
        }

        @Override
        public GzdwBean[] newArray(int size) {
            // Returns an array of the requested size holding only nulls.
            return new GzdwBean[size];
        }
    };

    public String getRs_owner() {
        return rs_owner;
    }

    public void setRs_owner(String rs_owner) {
        this.rs_owner = rs_owner;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getOrg_type() {
        return org_type;
    }

    public void setOrg_type(String org_type) {
        this.org_type = org_type;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getInner_code() {
        return inner_code;
    }

    public void setInner_code(String inner_code) {
        this.inner_code = inner_code;
    }

    public String getModify_id() {
        return modify_id;
    }

    public void setModify_id(String modify_id) {
        this.modify_id = modify_id;
    }

    /**
     * After unparcelling this returns null, whatever was set before sending.
     */
    public Object getSchool_uni_code() {
        return school_uni_code;
    }

    public void setSchool_uni_code(Object school_uni_code) {
        this.school_uni_code = school_uni_code;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getLogin_pwd() {
        return login_pwd;
    }

    public void setLogin_pwd(String login_pwd) {
        this.login_pwd = login_pwd;
    }

    public String getCan_delete() {
        return can_delete;
    }

    public void setCan_delete(String can_delete) {
        this.can_delete = can_delete;
    }

    public String getSchool_admin_flag() {
        return school_admin_flag;
    }

    public void setSchool_admin_flag(String school_admin_flag) {
        this.school_admin_flag = school_admin_flag;
    }

    public Object getUp_org() {
        return up_org;
    }

    public void setUp_org(Object up_org) {
        this.up_org = up_org;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public Object getSchool_rs_id() {
        return school_rs_id;
    }

    public void setSchool_rs_id(Object school_rs_id) {
        this.school_rs_id = school_rs_id;
    }

    public int getP_user_type() {
        return p_user_type;
    }

    public void setP_user_type(int p_user_type) {
        this.p_user_type = p_user_type;
    }

    public int getDisp_order() {
        return disp_order;
    }

    public void setDisp_order(int disp_order) {
        this.disp_order = disp_order;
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

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getP_user_name() {
        return p_user_name;
    }

    public void setP_user_name(String p_user_name) {
        this.p_user_name = p_user_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rs_owner);
        dest.writeString(login_id);
        dest.writeLong(create_time);
        dest.writeString(del_flag);
        dest.writeString(org_type);
        dest.writeString(org_id);
        dest.writeString(inner_code);
        dest.writeString(modify_id);
        dest.writeString(org_name);
        dest.writeString(login_pwd);
        dest.writeString(can_delete);
        dest.writeString(school_admin_flag);
        dest.writeString(p_id);
        // The two ints and then modify_time sit between p_id and create_id; the reads on the other
        // side must use the same widths in the same order.
        dest.writeInt(p_user_type);
        dest.writeInt(disp_order);
        dest.writeLong(modify_time);
        dest.writeString(create_id);
        dest.writeString(parent_id);
        dest.writeString(p_user_name);
    }
}
