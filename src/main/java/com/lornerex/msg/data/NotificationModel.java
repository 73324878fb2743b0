/*
 * Carries one notification between components as a Parcelable whose twelve fields are all strings.
 * The Parcel constructor and writeToParcel walk the same field list in the same order, id first
 * and type last. A new field must be added at the same place in both, or every later value shifts
 * into the wrong field. Null fields survive the trip, since writeString and readString accept
 * null.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One community notification (a row of Posts_DB's POST_NOTIFICATIONS). The push runnables fill
 * itemId, itemText, createDate and actionType, which MessageDao.saveNotification stores; the
 * notifications sheet reads the row back.
 */
public class NotificationModel implements Parcelable {
    public String id;
    public String storedItemId;
    public String itemId;
    public String itemText;
    public String actionType;
    public String readStatus;
    public String createDate;
    public String messageId;
    public String text;
    public String date;
    public String read;
    public String type;

    /**
     * The platform finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NotificationModel> CREATOR = new NotificationModelCreator();

    public NotificationModel(Parcel in) {
        this.id = in.readString();
        this.storedItemId = in.readString();
        this.itemId = in.readString();
        this.itemText = in.readString();
        this.actionType = in.readString();
        this.readStatus = in.readString();
        this.createDate = in.readString();
        this.messageId = in.readString();
        this.text = in.readString();
        this.date = in.readString();
        this.read = in.readString();
        this.type = in.readString();
    }

    /**
     * For code that fills the public fields one by one.
     */
    public NotificationModel() {
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Write order must match the constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.storedItemId);
        parcel.writeString(this.itemId);
        parcel.writeString(this.itemText);
        parcel.writeString(this.actionType);
        parcel.writeString(this.readStatus);
        parcel.writeString(this.createDate);
        parcel.writeString(this.messageId);
        parcel.writeString(this.text);
        parcel.writeString(this.date);
        parcel.writeString(this.read);
        parcel.writeString(this.type);
    }

}
