/*
 * Carries one store's id and ideal make time between screens as a Parcelable, written and read as
 * a long followed by a string.
 */
package com.galrovio.canboss.model.bean.smart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The speed-management setting of a store: its ideal dish make time in minutes.
 */
public class SmartStoreSpeedBean implements Parcelable {
    /**
     * A primitive long, so it can never be null and is written with writeLong.
     */
    private long storeId;
    private String idealDishMakeTime;

    public SmartStoreSpeedBean(long storeId, String idealDishMakeTime) {
        this.storeId = storeId;
        this.idealDishMakeTime = idealDishMakeTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(storeId);
        dest.writeString(idealDishMakeTime);
    }

    public static final Creator<SmartStoreSpeedBean> CREATOR = new Creator<SmartStoreSpeedBean>() {
        @Override
        public SmartStoreSpeedBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readLong runs before readString. That
            // matches the write order of storeId and then the time.
            return new SmartStoreSpeedBean(in.readLong(), in.readString());
        }

        @Override
        public SmartStoreSpeedBean[] newArray(int size) {
            return new SmartStoreSpeedBean[size];
        }
    };
}
