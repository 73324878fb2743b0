/*
 * Parcelable.Creator for MsgModel. createFromParcel builds an instance through MsgModel's Parcel
 * constructor, and newArray returns an array of the given size with null elements.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MsgModelCreator implements Parcelable.Creator {
    public MsgModel readMsg(Parcel parcel) {
        return new MsgModel(parcel);
    }

    public MsgModel[] newMsgArray(int size) {
        return new MsgModel[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readMsg(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newMsgArray(size);
    }
}
