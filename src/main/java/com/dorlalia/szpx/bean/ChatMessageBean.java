/*
 * Carries one chat message, text or image per the field comment, between Android components as a
 * Parcelable. writeToParcel writes seven strings, and the Parcel constructor reads them back in
 * the same order. Several constructors fill different subsets of the fields, and the rest stay
 * null until a setter runs. Parcel accepts null strings, so partly filled messages still
 * round-trip.
 */
package com.dorlalia.szpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatMessageBean implements Parcelable {
    String url ;
    String content;
    String flag;
    String flag_tv_or_iv;//发送的是文字还是图片
    String name;
    String url_touxiang;
    String time;//发送时间


    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {

        return time;
    }

    /**
     * Read order must match writeToParcel exactly: url, content, flag, flag_tv_or_iv, name,
     * url_touxiang, time. A new field has to be added at the same position in both methods.
     */
    protected ChatMessageBean(Parcel in) {
        url = in.readString();
        content = in.readString();
        flag = in.readString();
        flag_tv_or_iv = in.readString();
        name = in.readString();
        url_touxiang = in.readString();
        time = in.readString();
    }

    public void setUrl_touxiang(String url_touxiang) {
        this.url_touxiang = url_touxiang;
    }

    public String getUrl_touxiang() {
        return url_touxiang;
    }

    /**
     * Fills only url and content; every other field stays null.
     */
    public ChatMessageBean(String url, String content) {
        this.url = url;
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Here flag comes before content, while the six-argument constructor takes content before
     * flag. Both take only Strings, so a mixed-up call still compiles.
     */
    public ChatMessageBean(String url, String flag, String content, String flag_tv_or_iv, String name, String url_touxiang, String time) {
        this.url =  url;
        this.content = content;
        this.flag = flag;
        this.flag_tv_or_iv = flag_tv_or_iv;
        this.name = name;
        this.url_touxiang = url_touxiang;
        this.time = time;
    }

    /**
     * Leaves url_touxiang null; setUrl_touxiang can fill it later.
     */
    public ChatMessageBean( String url, String content, String flag, String flag_tv_or_iv, String name,String time ) {
        this.url =  url;
        this.content = content;
        this.flag = flag;
        this.flag_tv_or_iv = flag_tv_or_iv;
        this.name = name;
        this.time = time;
    }

    public ChatMessageBean() {
        super();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {

        return flag;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getFlag_tv_or_iv() {
        return flag_tv_or_iv;
    }

    public void setFlag_tv_or_iv(String flag_tv_or_iv) {
        this.flag_tv_or_iv = flag_tv_or_iv;
    }




    /**
     * Returning 0 means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(content);
        dest.writeString(flag);
        dest.writeString(flag_tv_or_iv);
        dest.writeString(name);
        dest.writeString(url_touxiang);
        dest.writeString(time);
    }
    /**
     * Android requires this public static field named CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<ChatMessageBean> CREATOR = new Parcelable.Creator<ChatMessageBean>() {
        @Override
        public ChatMessageBean createFromParcel(Parcel in) {
            return new ChatMessageBean(in);
        }

        @Override
        public ChatMessageBean[] newArray(int size) {
            return new ChatMessageBean[size];
        }
    };
}
