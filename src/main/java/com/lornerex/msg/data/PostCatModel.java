/*
 * A post category that can be passed in a Parcel. Only name, iconUrl and sortOrder are written and
 * read back, in that order. After a round trip, slug is null and count is 0.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PostCatModel implements Parcelable {
    public String name;
    public String slug;
    public String iconUrl;
    public int sortOrder = 1;
    // the number of posts in the category
    public int count;

    public static final Parcelable.Creator<PostCatModel> CREATOR = new PostCatModelCreator();

    public PostCatModel(Parcel in) {
        this.name = in.readString();
        this.iconUrl = in.readString();
        this.sortOrder = in.readInt();
    }
    public PostCatModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.iconUrl);
        parcel.writeInt(this.sortOrder);
    }
}
