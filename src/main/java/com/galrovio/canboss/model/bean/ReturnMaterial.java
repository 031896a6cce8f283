/*
 * Holds one returnable material and the suppliers it can go back to, as a Parcelable that can pass
 * between Android components. The only constructor reads from a parcel, and writeToParcel writes
 * the same five values in the same order. Each supplier nests as its own Parcelable. A null
 * supplier list is written as empty, so after one round trip the supplier list is never null.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A material that can be returned, with the suppliers it can go back to.
 */
public class ReturnMaterial implements Parcelable {
    private long materialId;
    private String materialName;
    private String unitName;
    private long receiptDetailId;
    private List<SuppliersBean> suppliers;

    public long getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getUnitName() {
        return unitName;
    }

    public long getReceiptDetailId() {
        return receiptDetailId;
    }

    public List<SuppliersBean> getSuppliers() {
        return suppliers;
    }

    /**
     * Reads the values in the order writeToParcel writes them: a long, two strings, a long, then
     * the supplier list.
     */
    protected ReturnMaterial(Parcel in) {
        materialId = in.readLong();
        materialName = in.readString();
        unitName = in.readString();
        receiptDetailId = in.readLong();
        // Rebuilds each supplier through SuppliersBean.CREATOR, matching writeTypedList.
        suppliers = in.createTypedArrayList(SuppliersBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(materialId);
        dest.writeString(materialName);
        dest.writeString(unitName);
        dest.writeLong(receiptDetailId);
        // A null list is written as an empty one, so it reads back as an empty list rather than
        // null; a list of three suppliers comes back with three.
        dest.writeTypedList(suppliers == null ? new ArrayList<>() : suppliers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels, so its name and modifiers
     * must stay as they are.
     */
    public static final Creator<ReturnMaterial> CREATOR = new Creator<ReturnMaterial>() {
        @Override
        public ReturnMaterial createFromParcel(Parcel in) {
            return new ReturnMaterial(in);
        }

        @Override
        public ReturnMaterial[] newArray(int size) {
            return new ReturnMaterial[size];
        }
    };

    public static class SuppliersBean implements Parcelable {
        private long supplierId;
        private String supplierName;
        /**
         * The only field in this class with a setter; it is changed through setIsSelected.
         */
        private boolean isSelected;

        public long getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Reads supplierId, supplierName and then the selection byte, matching writeToParcel
         * below; any nonzero byte reads as true.
         */
        protected SuppliersBean(Parcel in) {
            supplierId = in.readLong();
            supplierName = in.readString();
            isSelected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(supplierId);
            dest.writeString(supplierName);
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SuppliersBean> CREATOR = new Creator<SuppliersBean>() {
            @Override
            public SuppliersBean createFromParcel(Parcel in) {
                return new SuppliersBean(in);
            }

            @Override
            public SuppliersBean[] newArray(int size) {
                return new SuppliersBean[size];
            }
        };
    }
}
