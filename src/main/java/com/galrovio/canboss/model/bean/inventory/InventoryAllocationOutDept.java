/*
 * Holds a department id and name and lets them pass through an Android Parcel; both fields are
 * read-only once created.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department of another store that stock can be moved from (调出部门).
 */
public class InventoryAllocationOutDept implements Parcelable {
    private long departmentId;
    private String departmentName;

    public long getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * Reads the id and then the name, the order writeToParcel writes them; changing one side alone
     * would misread the other.
     */
    protected InventoryAllocationOutDept(Parcel in) {
        departmentId = in.readLong();
        departmentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(departmentId);
        dest.writeString(departmentName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild objects of this class from a Parcel.
     */
    public static final Creator<InventoryAllocationOutDept> CREATOR = new Creator<InventoryAllocationOutDept>() {
        @Override
        public InventoryAllocationOutDept createFromParcel(Parcel in) {
            return new InventoryAllocationOutDept(in);
        }

        @Override
        public InventoryAllocationOutDept[] newArray(int size) {
            return new InventoryAllocationOutDept[size];
        }
    };
}
