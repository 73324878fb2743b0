/*
 * Parcelable.Creator for PostModel. createFromParcel builds an instance through PostModel's Parcel
 * constructor, and newArray returns an array of the given size with null elements.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PostModelCreator implements Parcelable.Creator {
    public PostModel readPost(Parcel parcel) {
        return new PostModel(parcel);
    }

    public PostModel[] newPostArray(int size) {
        return new PostModel[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPost(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPostArray(size);
    }
}
