/*
 * A post with its text, links, author and counters that can be passed in a Parcel. writeToParcel
 * writes eight strings (id, title, categoryId, imageUrl, body, link, author, sourceId) and then
 * four ints (likes, comments, views, status). The Parcel constructor reads them in the same
 * sequence. A Parcel carries no field names, so a new field must be added at the same place in
 * both methods.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PostModel implements Parcelable {
    public String id;
    /**
     * The "0" defaults hold only for the no-argument constructor; a read-back instance takes
     * whatever string was written, which can be null.
     */
    public String sourceId = "0";
    public String title;
    public String categoryId = "0";
    public String imageUrl;
    public String body;
    public String link;
    public String author;
    public int likes;
    public int comments;
    public int views;
    public int status = 1;
    /**
     * Where the post stands in the list that opened its comments; the comments screen hands these
     * back when the post's comments change. Not parceled.
     */
    public int position;
    /**
     * index and threadPosition are not parceled; after a round trip, index is "0" and
     * threadPosition is 0.
     */
    public String index = "0";
    public int threadPosition;

    public static final Parcelable.Creator<PostModel> CREATOR = new PostModelCreator();

    public PostModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.categoryId = in.readString();
        this.imageUrl = in.readString();
        this.body = in.readString();
        this.link = in.readString();
        this.author = in.readString();
        this.sourceId = in.readString();
        this.likes = in.readInt();
        this.comments = in.readInt();
        this.views = in.readInt();
        this.status = in.readInt();
    }

    public PostModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.categoryId);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.body);
        parcel.writeString(this.link);
        parcel.writeString(this.author);
        parcel.writeString(this.sourceId);
        parcel.writeInt(this.likes);
        parcel.writeInt(this.comments);
        parcel.writeInt(this.views);
        parcel.writeInt(this.status);
    }
}
