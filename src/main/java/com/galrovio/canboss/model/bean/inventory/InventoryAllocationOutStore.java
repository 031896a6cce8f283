/*
 * Holds a store id, its name and its list of departments, and can pass whole through an Android
 * Parcel with the departments included. The fields are read-only, but the list getter returns the
 * field itself.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Another store of the chain with the departments stock can be moved from (调出门店).
 */
public class InventoryAllocationOutStore implements Parcelable {
    private long storeId;
    private String storeName;
    private List<InventoryAllocationOutDept> departmentList;

    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<InventoryAllocationOutDept> getDepartmentList() {
        return departmentList;
    }

    protected InventoryAllocationOutStore(Parcel in) {
        storeId = in.readLong();
        storeName = in.readString();
        // Rebuilds each department with InventoryAllocationOutDept.CREATOR, so that class must
        // stay Parcelable and keep its read order matching its write order.
        departmentList = in.createTypedArrayList(InventoryAllocationOutDept.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(storeId);
        dest.writeString(storeName);
        // writeTypedList writes the size and then each department; a null list is written as a
        // null marker and read back as null.
        dest.writeTypedList(departmentList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InventoryAllocationOutStore> CREATOR = new Creator<InventoryAllocationOutStore>() {
        @Override
        public InventoryAllocationOutStore createFromParcel(Parcel in) {
            return new InventoryAllocationOutStore(in);
        }

        @Override
        public InventoryAllocationOutStore[] newArray(int size) {
            return new InventoryAllocationOutStore[size];
        }
    };
}
