/*
 * Holds the material lines a department can put on a purchase request. Each line carries its
 * material data, the quantity asked for, the candidate suppliers and the chosen supplier's values,
 * plus delivery date and note values with setters. The line and its supplier type are Parcelable,
 * so whole lines, candidate lists included, can pass between Android components. Each
 * writeToParcel and its matching Parcel constructor must handle the same fields in the same order.
 * Lines sort by material id through compareTo.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The materials a department can put on a purchase request, each with the suppliers that deliver
 * it on the chosen date.
 */
public class PurchaseMaterialListBean {
    private List<MaterialListBean> materialList;

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    /**
     * One material line of a purchase request. The natural order is by material id.
     */
    public static class MaterialListBean implements Parcelable, Comparable<MaterialListBean> {
        /**
         * The only value compareTo looks at.
         */
        private long materialId;
        private String materialName;
        private String pinyin;
        private long materialClassId;
        private String purchaseUnitName;
        /**
         * Starts at zero, and the getter and setter both turn null into zero, so reads through
         * them never give null.
         */
        private BigDecimal materialNum = new BigDecimal(0);
        private String purchaseOldQuantity;
        /**
         * The suppliers this material can come from. The four fields after it have the same names
         * and types as SupplierListBean's fields and are set one by one through their setters.
         */
        private List<SupplierListBean> supplierList;
        private long supplierId;
        private String supplierName;
        private String deliveryDate;
        private BigDecimal materialPrice;
        /**
         * Has no setter in this class. Here it is set only by the Parcel constructor, and it is
         * read through getIsDeliveryDateModified.
         */
        private boolean isDeliveryDateModified;
        private String note;
        private String tempDeliveryData;
        private String tempNote;
        private String adviceNum;
        /**
         * Read and written through getDelete and setDelete, and carried across parcels as a byte.
         */
        private boolean delete;

        public MaterialListBean() {
        }

        public long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getPinyin() {
            return pinyin;
        }

        public long getMaterialClassId() {
            return materialClassId;
        }

        public String getPurchaseUnitName() {
            return purchaseUnitName;
        }

        public BigDecimal getMaterialNum() {
            // Returns a new zero BigDecimal on each call while the field is null.
            return materialNum == null ? new BigDecimal(0) : materialNum;
        }

        public void setMaterialNum(BigDecimal materialNum) {
            // Setting null stores zero, so setMaterialNum(null) followed by getMaterialNum()
            // yields 0.
            this.materialNum = materialNum == null ? new BigDecimal(0) : materialNum;
        }

        public String getPurchaseOldQuantity() {
            return purchaseOldQuantity;
        }

        public List<SupplierListBean> getSupplierList() {
            return supplierList;
        }

        public void setSupplierList(List<SupplierListBean> supplierList) {
            this.supplierList = supplierList;
        }

        public long getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(long supplierId) {
            this.supplierId = supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public BigDecimal getMaterialPrice() {
            return materialPrice;
        }

        public void setMaterialPrice(BigDecimal materialPrice) {
            this.materialPrice = materialPrice;
        }

        public boolean getIsDeliveryDateModified() {
            return isDeliveryDateModified;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getTempDeliveryData() {
            return tempDeliveryData;
        }

        public void setTempDeliveryData(String tempDeliveryData) {
            this.tempDeliveryData = tempDeliveryData;
        }

        public String getTempNote() {
            return tempNote;
        }

        public void setTempNote(String tempNote) {
            this.tempNote = tempNote;
        }

        public String getAdviceNum() {
            return adviceNum;
        }

        public boolean getDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        /**
         * Uses Long.compare, which avoids the overflow a subtraction narrowed to int could hit, so
         * ids 7 and 12 give a negative result. Lines with equal ids compare as 0 whatever their
         * supplier or quantity, so a TreeSet of lines keeps only one line per material id.
         */
        @Override
        public int compareTo(MaterialListBean o) {
            return Long.compare(materialId, o.materialId);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(materialId);
            dest.writeString(materialName);
            dest.writeString(pinyin);
            dest.writeLong(materialClassId);
            dest.writeString(purchaseUnitName);
            // BigDecimal is Serializable, so writeSerializable carries the exact value and scale,
            // where a double would lose digits.
            dest.writeSerializable(materialNum);
            dest.writeString(purchaseOldQuantity);
            // A null list is written as a count of -1 and read back as null by
            // createTypedArrayList, so null survives the trip.
            dest.writeTypedList(supplierList);
            dest.writeLong(supplierId);
            dest.writeString(supplierName);
            dest.writeString(deliveryDate);
            dest.writeSerializable(materialPrice);
            // Booleans are stored as one byte, 1 for true and 0 for false.
            dest.writeByte(isDeliveryDateModified ? (byte) 1 : (byte) 0);
            dest.writeString(note);
            dest.writeString(tempDeliveryData);
            dest.writeString(tempNote);
            dest.writeString(adviceNum);
            dest.writeByte(delete ? (byte) 1 : (byte) 0);
        }

        /**
         * Called by CREATOR to rebuild a line from a parcel.
         */
        protected MaterialListBean(Parcel in) {
            materialId = in.readLong();
            materialName = in.readString();
            pinyin = in.readString();
            materialClassId = in.readLong();
            purchaseUnitName = in.readString();
            // The cast is needed because readSerializable returns Serializable.
            materialNum = (BigDecimal) in.readSerializable();
            purchaseOldQuantity = in.readString();
            // Rebuilds each supplier through SupplierListBean.CREATOR, matching the writeTypedList
            // call.
            supplierList = in.createTypedArrayList(SupplierListBean.CREATOR);
            supplierId = in.readLong();
            supplierName = in.readString();
            deliveryDate = in.readString();
            materialPrice = (BigDecimal) in.readSerializable();
            // Any nonzero byte reads as true.
            isDeliveryDateModified = in.readByte() != 0;
            note = in.readString();
            tempDeliveryData = in.readString();
            tempNote = in.readString();
            adviceNum = in.readString();
            delete = in.readByte() != 0;
        }

        /**
         * Android finds this field by the name CREATOR when it unparcels a MaterialListBean, so it
         * must stay public, static and named this way.
         */
        public static final Creator<MaterialListBean> CREATOR = new Creator<MaterialListBean>() {
            @Override
            public MaterialListBean createFromParcel(Parcel source) {
                return new MaterialListBean(source);
            }

            @Override
            public MaterialListBean[] newArray(int size) {
                return new MaterialListBean[size];
            }
        };

        /**
         * A supplier of the material, with its price and delivery date.
         */
        public static class SupplierListBean implements Parcelable {
            private long supplierId;
            private String supplierName;
            private String deliveryDate;
            private BigDecimal materialPrice;
            /**
             * Has the only setter of this nested class.
             */
            private boolean isSelected;

            public long getSupplierId() {
                return supplierId;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public String getDeliveryDate() {
                return deliveryDate;
            }

            public BigDecimal getMaterialPrice() {
                return materialPrice;
            }

            public boolean getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes five values, which the Parcel constructor below reads back in the same
                // order.
                dest.writeLong(supplierId);
                dest.writeString(supplierName);
                dest.writeString(deliveryDate);
                dest.writeSerializable(materialPrice);
                dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
            }

            protected SupplierListBean(Parcel in) {
                supplierId = in.readLong();
                supplierName = in.readString();
                deliveryDate = in.readString();
                materialPrice = (BigDecimal) in.readSerializable();
                isSelected = in.readByte() != 0;
            }

            /**
             * The material line's Parcel constructor uses this creator to rebuild its supplier
             * list.
             */
            public static final Creator<SupplierListBean> CREATOR = new Creator<SupplierListBean>() {
                @Override
                public SupplierListBean createFromParcel(Parcel source) {
                    return new SupplierListBean(source);
                }

                @Override
                public SupplierListBean[] newArray(int size) {
                    return new SupplierListBean[size];
                }
            };
        }
    }
}
