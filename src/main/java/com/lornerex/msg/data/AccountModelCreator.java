/*
 * Parcelable.Creator for AccountModel. createFromParcel builds an instance through AccountModel's
 * Parcel constructor, and newArray returns an array of the given size with null elements.
 */
package com.lornerex.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountModelCreator implements Parcelable.Creator {
    public AccountModel readAccount(Parcel parcel) {
        return new AccountModel(parcel);
    }

    public AccountModel[] newAccountArray(int size) {
        return new AccountModel[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readAccount(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newAccountArray(size);
    }
}
