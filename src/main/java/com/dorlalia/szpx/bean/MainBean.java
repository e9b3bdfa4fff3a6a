/*
 * Carries eight strings, for sender name and id, content, seq, recipient id, type, file path and
 * send time, and is Parcelable so Android can pass it between components. writeToParcel writes the
 * fields one string at a time. The Parcel constructor, reached through CREATOR, reads them back in
 * the same order, so the two lists must match field for field. The public constructor sets every
 * field and each setter can replace one later. Nothing is checked, so any field may be null.
 */
package com.dorlalia.szpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class  MainBean implements Parcelable {
    String fromMemberName;
    String fromMemberId;
    String msgConent;
    String seq;
    String toMemId;
    String msgType;
    String filePath;
    String sendTime;

    public MainBean(String fromMemberName, String fromMemberId, String msgConent, String seq, String toMemId, String msgType,String filePath,String sendTime) {
        this.fromMemberName = fromMemberName;
        this.fromMemberId = fromMemberId;
        this.msgConent = msgConent;
        this.seq=seq;
        this.toMemId=toMemId;
        this.msgType=msgType;
        this.filePath=filePath;
        this.sendTime=sendTime;
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. A read out of place
     * does not fail; it shifts every later value into the wrong field.
     */
    protected MainBean(Parcel in) {
        fromMemberName = in.readString();
        fromMemberId = in.readString();
        msgConent = in.readString();
        seq = in.readString();
        toMemId = in.readString();
        msgType = in.readString();
        filePath = in.readString();
        sendTime = in.readString();

    }

    /**
     * Android looks up this static field by the name CREATOR. createFromParcel rebuilds a bean
     * through the Parcel constructor, and newArray sizes typed arrays when a MainBean[] is
     * unparcelled.
     */
    public static final Creator<MainBean> CREATOR = new Creator<MainBean>() {
        @Override
        public MainBean createFromParcel(Parcel in) {
            return new MainBean(in);
        }

        @Override
        public MainBean[] newArray(int size) {
            return new MainBean[size];
        }
    };

    public void setFromMemberName(String fromMemberName) {
        this.fromMemberName = fromMemberName;
    }

    public void setFromMemberId(String fromMemberId) {
        this.fromMemberId = fromMemberId;
    }

    public void setMsgConent(String msgConent) {
        this.msgConent = msgConent;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setToMemId(String toMemId) {
        this.toMemId = toMemId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setFilePath(String filePath)  {
        this.filePath = filePath;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }


    public String getFromMemberName() {
        return fromMemberName;
    }

    public String getFromMemberId() {
        return fromMemberId;
    }

    public String getMsgConent() {
        return msgConent;
    }

    public String getSeq() {
        return seq;
    }

    public String getToMemId() {
        return toMemId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSendTime() {
        return sendTime;
    }

    /**
     * Returns 0 because the bean holds only strings and no file descriptors, and the
     * file-descriptor flag is the only content flag Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null field is written as null and readString returns null for it, so unset fields survive
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fromMemberName);
            dest.writeString(fromMemberId);
            dest.writeString(msgConent);
            dest.writeString(seq);
            dest.writeString(toMemId);
            dest.writeString(msgType);
            dest.writeString(filePath);
            dest.writeString(sendTime);
    }

}
