/*
 * Holds a department that stock can move to or from: an id, a name and a flag for the warehouse.
 * It can be built directly or rebuilt from an Android Parcel; either way its fields do not change
 * afterwards.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department (stall) stock can be moved to or from; warehouse for the store's warehouse.
 */
public class InventoryAllocationStallsBean implements Parcelable {
    private long toProductLineId;
    private String name;
    private boolean warehouse;

    public long getToProductLineId() {
        return toProductLineId;
    }

    public String getName() {
        return name;
    }

    public boolean getWarehouse() {
        return warehouse;
    }

    /**
     * Direct constructor for rows made in code rather than received.
     */
    public InventoryAllocationStallsBean(long toProductLineId, String name, boolean warehouse) {
        this.toProductLineId = toProductLineId;
        this.name = name;
        this.warehouse = warehouse;
    }

    protected InventoryAllocationStallsBean(Parcel in) {
        toProductLineId = in.readLong();
        name = in.readString();
        warehouse = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(toProductLineId);
        dest.writeString(name);
        // The flag is sent as one byte, 1 or 0, and the reader takes any nonzero byte as true; it
        // must stay last to match the read order.
        dest.writeByte((byte) (warehouse ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InventoryAllocationStallsBean> CREATOR = new Creator<InventoryAllocationStallsBean>() {
        @Override
        public InventoryAllocationStallsBean createFromParcel(Parcel in) {
            return new InventoryAllocationStallsBean(in);
        }

        @Override
        public InventoryAllocationStallsBean[] newArray(int size) {
            return new InventoryAllocationStallsBean[size];
        }
    };
}
