/*
 * Parcelable.Creator for CommentModel. createFromParcel builds an instance through CommentModel's
 * Parcel constructor, and newArray returns an array of the given size with null elements.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentModelCreator implements Parcelable.Creator {
    public CommentModel readComment(Parcel parcel) {
        return new CommentModel(parcel);
    }

    public CommentModel[] newCommentArray(int size) {
        return new CommentModel[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readComment(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newCommentArray(size);
    }
}
