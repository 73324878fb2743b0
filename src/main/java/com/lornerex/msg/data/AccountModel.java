/*
 * Account data that can be passed between Android components in a Parcel. writeToParcel writes
 * name, token, status, level and count in that order, and the Parcel constructor reads them back
 * in the same order, so the two must change together. version is not written, so a read-back
 * instance keeps its default of 1.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountModel implements Parcelable  {
    public int version = 1;
    public String token;
    public String name;
    public int status;
    public int level;
    public int count;

    public static final Parcelable.Creator<AccountModel> CREATOR = new AccountModelCreator();

    public AccountModel(Parcel in) {
        this.name = in.readString();
        this.token = in.readString();
        this.status = in.readInt();
        this.level = in.readInt();
        this.count = in.readInt();
    }

    public AccountModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.token);
        parcel.writeInt(this.status);
        parcel.writeInt(this.level);
        parcel.writeInt(this.count);
    }
}
