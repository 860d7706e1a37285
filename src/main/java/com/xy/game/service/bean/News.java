package com.xy.game.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message to the user. msgStatus is "view" or "unview". Parcelable: the list passes it to the
 * detail screen as the "news" extra. String getters return "" in place of null.
 */
public class News implements Parcelable {

    private String createTime;
    private String msgContent;
    private String msgId;
    private String msgTitle;
    private String msgStatus;

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getMsgContent() {
        return msgContent == null ? "" : msgContent;
    }

    public String getMsgId() {
        return msgId == null ? "" : msgId;
    }

    public String getMsgTitle() {
        return msgTitle == null ? "" : msgTitle;
    }

    public String getMsgStatus() {
        return msgStatus == null ? "" : msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    protected News(Parcel in) {
        createTime = in.readString();
        msgContent = in.readString();
        msgId = in.readString();
        msgTitle = in.readString();
        msgStatus = in.readString();
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeString(msgContent);
        dest.writeString(msgId);
        dest.writeString(msgTitle);
        dest.writeString(msgStatus);
    }
}
