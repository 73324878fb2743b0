/*
 * A comment on a post that can be passed in a Parcel. Only author, text, date, postId and msgId
 * cross the parcel, written and read in that order, so the writer and the Parcel constructor must
 * stay in step. After a round trip, likes and label are at their defaults (0 and null) and
 * viewType is 1.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentModel implements Parcelable {
    public String author;
    public String text;
    public int likes;
    public String date;
    public String postId;
    public String msgId;
    public String label;
    public int viewType = 1;

    public static final Parcelable.Creator<CommentModel> CREATOR = new CommentModelCreator();

    public CommentModel(Parcel in) {
        this.author = in.readString();
        this.text = in.readString();
        this.date = in.readString();
        this.postId = in.readString();
        this.msgId = in.readString();
    }

    public CommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.author);
        parcel.writeString(this.text);
        parcel.writeString(this.date);
        parcel.writeString(this.postId);
        parcel.writeString(this.msgId);
    }

}
