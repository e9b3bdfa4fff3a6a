/*
 * Parcelable holder for four strings, seq, username, userid and url, so one entry can travel
 * between Android components. The four-argument constructor fills all fields, and setters can
 * change them later. writeToParcel and the Parcel constructor both use the order seq, username,
 * userid, url, which must stay in step because Parcel values are read by position.
 */
package com.dorlalia.szpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkManBean implements Parcelable {
    String seq;
    String username;
    String userid;
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LinkManBean(String seq, String username, String userid, String url) {

        this.seq = seq;
        this.username = username;
        this.userid = userid;
        this.url = url;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSeq() {

        return seq;
    }

    public String getUsername() {
        return username;
    }

    public String getUserid() {
        return userid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seq);
        dest.writeString(username);
        dest.writeString(userid);
        dest.writeString(url);
    }
    /**
     * Called by CREATOR; reads the fields back in the order writeToParcel wrote them.
     */
    protected LinkManBean(Parcel in) {
        seq = in.readString();
        username = in.readString();
        userid = in.readString();
        url = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild LinkManBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<LinkManBean> CREATOR = new Creator<LinkManBean>() {
        @Override
        public LinkManBean createFromParcel(Parcel source) {
            return new LinkManBean(source);
        }

        @Override
        public LinkManBean[] newArray(int size) {
            return new LinkManBean[size];
        }
    };
}
