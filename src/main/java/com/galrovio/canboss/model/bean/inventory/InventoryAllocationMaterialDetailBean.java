/*
 * Holds one material of an allocation order being built and can pass through an Android Parcel.
 * After creation only num and the delete flag can change; the other fields are read-only. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them, or each
 * later field is read from the wrong bytes.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A material of an allocation order being made: num is the quantity asked for, unitDesc the
 * conversion shown beside the unit.
 */
public class InventoryAllocationMaterialDetailBean implements Parcelable {
    private long materialId;
    private long materialClassId;
    private String name;
    private String unit;
    private String unitDesc;
    /**
     * Boxed so that "no quantity yet" (null) stays distinct from a quantity of 0.
     */
    private Double num;
    /**
     * Transient, so serializers that honour the modifier leave it out, yet writeToParcel still
     * carries it.
     */
    private transient boolean delete;

    public long getMaterialId() {
        return materialId;
    }

    public long getMaterialClassId() {
        return materialClassId;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitDesc() {
        return unitDesc;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    protected InventoryAllocationMaterialDetailBean(Parcel in) {
        materialId = in.readLong();
        materialClassId = in.readLong();
        name = in.readString();
        unit = in.readString();
        unitDesc = in.readString();
        // readValue pairs with writeValue, which writes a type tag before the value, so a null num
        // comes back as null instead of failing.
        num = (Double) in.readValue(Double.class.getClassLoader());
        delete = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(materialId);
        dest.writeLong(materialClassId);
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeString(unitDesc);
        dest.writeValue(num);
        // The flag travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (delete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InventoryAllocationMaterialDetailBean> CREATOR = new Creator<InventoryAllocationMaterialDetailBean>() {
        @Override
        public InventoryAllocationMaterialDetailBean createFromParcel(Parcel in) {
            return new InventoryAllocationMaterialDetailBean(in);
        }

        @Override
        public InventoryAllocationMaterialDetailBean[] newArray(int size) {
            return new InventoryAllocationMaterialDetailBean[size];
        }
    };
}
