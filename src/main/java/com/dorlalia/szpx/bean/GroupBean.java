/*
 * Parcelable holder for three strings, seq, newsid and newsmc, so one entry can be passed between
 * Android components. writeToParcel and the Parcel constructor both use the order seq, newsid,
 * newsmc, and that order must stay in step in both methods when fields change.
 */
package com.dorlalia.szpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBean implements Parcelable {
    String seq;
    String newsid;
    String newsmc;

    /**
     * Called by CREATOR below; the values come out in the order writeToParcel put them in.
     */
    protected GroupBean(Parcel in) {
        seq = in.readString();
        newsid = in.readString();
        newsmc = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild a GroupBean, or an array of them, from
     * a Parcel.
     */
    public static final Parcelable.Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel source) {
            return new GroupBean(source);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setNewsmc(String newsmc) {
        this.newsmc = newsmc;
    }

    public String getSeq() {

        return seq;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getNewsmc() {
        return newsmc;
    }

    public GroupBean(String seq, String newsid, String newsmc) {

        this.seq = seq;
        this.newsid = newsid;
        this.newsmc = newsmc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seq);
        dest.writeString(newsid);
        dest.writeString(newsmc);
    }
}
