/*
 * Parcelable.Creator for PostCatModel. createFromParcel builds an instance through PostCatModel's
 * Parcel constructor, and newArray returns an array of the given size with null elements.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PostCatModelCreator implements Parcelable.Creator {
    public PostCatModel readPostCat(Parcel parcel) {
        return new PostCatModel(parcel);
    }

    public PostCatModel[] newPostCatArray(int size) {
        return new PostCatModel[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPostCat(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPostCatArray(size);
    }
}
