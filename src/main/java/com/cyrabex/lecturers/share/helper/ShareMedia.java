/*
 * Parcels each constant as its ordinal, so the order of constants is part of the parcel format.
 * Reordering or inserting constants changes which value an already-written parcel reads back as.
 */
package com.cyrabex.lecturers.share.helper;

import android.os.Parcel;
import android.os.Parcelable;

public enum ShareMedia implements Parcelable {

    WEIXIN, WEIXIN_CIRCLE, INVITE_CARD, COPY;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareMedia> CREATOR = new Creator<ShareMedia>() {
        @Override
        public ShareMedia createFromParcel(Parcel in) {
            // An ordinal outside the current constants throws ArrayIndexOutOfBoundsException.
            return ShareMedia.values()[in.readInt()];
        }

        @Override
        public ShareMedia[] newArray(int size) {
            return new ShareMedia[size];
        }
    };
}
