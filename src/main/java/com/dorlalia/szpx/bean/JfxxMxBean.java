/*
 * Parcelable holder for four strings, xj, sl, djia and fylxmc, kept as text with no numeric
 * parsing, so whatever format the source gives is passed on unchanged. writeToParcel and the
 * Parcel constructor must keep the order xj, sl, djia, fylxmc in step, since a Parcel stores
 * values by position, not by name.
 */
package com.dorlalia.szpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JfxxMxBean implements Parcelable {
    String xj;
    String sl;
    String djia;
    String fylxmc;

    /**
     * Reads in write order; a mismatch would put values into the wrong fields without raising any
     * error.
     */
    protected JfxxMxBean(Parcel in) {
        xj = in.readString();
        sl = in.readString();
        djia = in.readString();
        fylxmc = in.readString();
    }

    /**
     * CREATOR is the static hook Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<JfxxMxBean> CREATOR = new Creator<JfxxMxBean>() {
        @Override
        public JfxxMxBean createFromParcel(Parcel source) {
            return new JfxxMxBean(source);
        }

        @Override
        public JfxxMxBean[] newArray(int size) {
            return new JfxxMxBean[size];
        }
    };

    public void setXj(String xj) {
        this.xj = xj;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public void setDjia(String djia) {
        this.djia = djia;
    }

    public void setFylxmc(String fylxmc) {
        this.fylxmc = fylxmc;
    }

    public String getXj() {

        return xj;
    }

    public String getSl() {
        return sl;
    }

    public String getDjia() {
        return djia;
    }

    public String getFylxmc() {
        return fylxmc;
    }

    public JfxxMxBean(String xj, String sl, String djia, String fylxmc) {

        this.xj = xj;
        this.sl = sl;
        this.djia = djia;
        this.fylxmc = fylxmc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xj);
        dest.writeString(sl);
        dest.writeString(djia);
        dest.writeString(fylxmc);
    }
}
