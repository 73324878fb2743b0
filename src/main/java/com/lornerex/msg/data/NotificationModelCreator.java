/*
 * Parcelable.Creator for NotificationModel. createFromParcel builds an instance through
 * NotificationModel's Parcel constructor, and newArray returns a NotificationModel array of the
 * given size with null elements.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationModelCreator implements Parcelable.Creator {
    public NotificationModel readNotification(Parcel parcel) {
        return new NotificationModel(parcel);
    }

    public NotificationModel[] newNotificationArray(int size) {
        return new NotificationModel[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readNotification(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newNotificationArray(size);
    }
}
