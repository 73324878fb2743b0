package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MsgModel implements Parcelable {
    public String id;
    public String title;
    public String date;
    public boolean pinned;
    public boolean starred;
    public boolean shared;
    public boolean hidden;
    public String text = "";
    public int priority = 1;
    public String sortKey = "0";
    public ArrayList<CommentModel> comments = new ArrayList<CommentModel>();
    public boolean read = false;
    /**
     * The same message as MessageDao reads and writes its row: message is title, category is date
     * (the category id), categoryName is text, isFavorite is pinned, isNew is starred, isSeen is
     * shared and isMarked is read. MessageDao copies a row read under these names into the names
     * above, and takes a downloaded message's title and date as message and category. Not parceled.
     */
    public String message;
    public String category;
    public boolean isFavorite;
    public String categoryName;
    public boolean isNew;
    public boolean isSeen;
    public boolean isMarked;

    public static final Parcelable.Creator<MsgModel> CREATOR = new MsgModelCreator();

    /**
     * priority, sortKey, comments and read are not parceled, so a recreated message gets 1, "0",
     * an empty list and false.
     */
    public MsgModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.date = in.readString();
        // Booleans travel as "true"/"false" strings. parseBoolean yields false for null or any
        // other text.
        this.pinned = Boolean.parseBoolean(in.readString());
        this.starred = Boolean.parseBoolean(in.readString());
        this.shared = Boolean.parseBoolean(in.readString());
        this.hidden = Boolean.parseBoolean(in.readString());
    }

    public MsgModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must mirror the Parcel constructor: id, title, text, date, then the four flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.text);
        parcel.writeString(this.date);
        parcel.writeString(Boolean.toString(this.pinned));
        parcel.writeString(Boolean.toString(this.starred));
        parcel.writeString(Boolean.toString(this.shared));
        parcel.writeString(Boolean.toString(this.hidden));
    }
}
