/*
 * Holds ten strings for one message row and makes them Parcelable. The full constructor fills
 * every field, while the no-argument constructor leaves all of them null so setters can fill them.
 * writeToParcel and the private Parcel constructor use one fixed order: msgContent, fromMemberId,
 * userName, fromUser, toMemId, notReadCount, showHint, sendTime, msgSendType, filePath.
 */
package com.dorlalia.szpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBean implements Parcelable {
    String msgContent;
    String fromMemberId;
    String userName;
    String fromUser;
    String toMemId;
    /**
     * Kept as a string rather than a number, so a caller that counts with it has to parse it and
     * must allow for null.
     */
    String notReadCount;
    String showHint;
    String sendTime;
    String msgSendType;

    String filePath;

    public MessageBean(String msgContent, String fromMemberId, String userName, String fromUser, String toMemId, String notReadCount, String showHint,String sendTime, String msgSendType, String filePath) {
        this.msgContent = msgContent;
        this.fromMemberId = fromMemberId;
        this.userName=userName;
        this.fromUser=fromUser;
        this.toMemId=toMemId;
        this.notReadCount = notReadCount;
        this.showHint=showHint;
this.sendTime=sendTime;
        this.msgSendType=msgSendType;
this.filePath=filePath;
    }

    /**
     * Every field stays null. A bean built this way still parcels, because writeString accepts
     * null.
     */
    public MessageBean() {
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setFromMemberId(String fromMemberId) {
        this.fromMemberId = fromMemberId;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setToMemId(String toMemId) {
        this.toMemId = toMemId;
    }

    public void setNotReadCount(String notReadCount) {
        this.notReadCount = notReadCount;
    }

    public void setShowHint(String showHint) {
        this.showHint = showHint;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getFromMemberId() {
        return fromMemberId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToMemId() {
        return toMemId;
    }

    public String getNotReadCount() {
        return notReadCount;
    }

    public String getShowHint() {
        return showHint;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * To add a field, put a writeString here and a readString at the same spot in the private
     * constructor. Otherwise every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgContent);
        dest.writeString(fromMemberId);
        dest.writeString(userName);
        dest.writeString(fromUser);
        dest.writeString(toMemId);
        dest.writeString(notReadCount);
        dest.writeString(showHint);
        dest.writeString(sendTime);
        dest.writeString(msgSendType);
        dest.writeString(filePath);
    }
    /**
     * createFromParcel goes to the private constructor. Outside code therefore rebuilds a
     * MessageBean from a Parcel only through this CREATOR.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {

        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    /**
     * Only CREATOR calls this private constructor. It reads the ten strings in writeToParcel
     * order, so a value written as null comes back null.
     */
    private MessageBean(Parcel in) {
        msgContent = in.readString();
        fromMemberId = in.readString();
        userName = in.readString();
        fromUser = in.readString();
        toMemId = in.readString();
        notReadCount = in.readString();
        showHint=in.readString();
        sendTime=in.readString();
        msgSendType=in.readString();
        filePath=in.readString();

    }

}
