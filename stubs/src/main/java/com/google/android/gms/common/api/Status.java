// Stand-in for Google Play services' Status (com.google.android.gms.common.api.Status).
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import api.ApiResult;

/** The result status of a GMS API call; a code of 0 or less means success. */
public final class Status implements ApiResult, Parcelable {
    /** Success. */
    public static final Status RESULT_SUCCESS = new Status(0, null, null, null);
    /** Internal error, used when no sign-in result came back. */
    public static final Status RESULT_INTERNAL_ERROR = new Status(8, null, null, null);

    public final int statusCode;
    public final String message;
    public final PendingIntent resolution;

    /**
     * The connection result is dropped and never parcelled, unlike the Play services Status, which
     * keeps it for getConnectionResult.
     */
    public Status(int statusCode, String message, PendingIntent resolution, Object connectionResult) {
        this.statusCode = statusCode;
        this.message = message;
        this.resolution = resolution;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + message + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
        out.writeString(message);
        out.writeTypedObject(resolution, flags);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), in.readTypedObject(PendingIntent.CREATOR), null);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
