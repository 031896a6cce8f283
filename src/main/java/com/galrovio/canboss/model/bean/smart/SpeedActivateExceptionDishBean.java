/*
 * Carries one slow dish between screens as a Parcelable, holding its name and its average make
 * time. writeToParcel and the Parcel constructor must agree on the field order.
 */
package com.galrovio.canboss.model.bean.smart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dish whose average make time (seconds) exceeds the store's ideal make time.
 */
public class SpeedActivateExceptionDishBean implements Parcelable {
    private String dishName;
    /**
     * Held as a primitive long, so an absent value reads as 0 rather than null.
     */
    private long averageMakeTime;

    public String getDishName() {
        return dishName;
    }

    public long getAverageMakeTime() {
        return averageMakeTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written first and the long second; the Parcel constructor reads them back
        // in this order.
        dest.writeString(dishName);
        dest.writeLong(averageMakeTime);
    }

    /**
     * Package-private, so the CREATOR below is the only public way to build an instance.
     */
    SpeedActivateExceptionDishBean(Parcel in) {
        dishName = in.readString();
        averageMakeTime = in.readLong();
    }

    public static final Creator<SpeedActivateExceptionDishBean> CREATOR = new Creator<SpeedActivateExceptionDishBean>() {
        @Override
        public SpeedActivateExceptionDishBean createFromParcel(Parcel in) {
            return new SpeedActivateExceptionDishBean(in);
        }

        @Override
        public SpeedActivateExceptionDishBean[] newArray(int size) {
            return new SpeedActivateExceptionDishBean[size];
        }
    };
}
