/*
 * Holds one count of a department and category: a count id that can be set, a status, a category,
 * and two lists of the same line type, one for dishes and one for materials. Lines sort by pinyin,
 * pass through an Android Parcel, and carry transient view state such as selection, deletion,
 * visibility, a warning flag and a temporary quantity. The Parcel constructor and writeToParcel
 * must keep the same field order, transient fields included.
 */
package com.galrovio.canboss.model.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One count (盘点单) of a department and category: its status and the dishes and materials counted.
 */
public class InventoryRawBean {
    /**
     * Boxed Long, so a count can exist with no id yet; unboxing a null id throws.
     */
    private Long countId;
    private int statusId;
    private int categoryId;
    /**
     * Holds the same line type as materialList; each line has both dish and material id and name
     * fields.
     */
    private List<MaterialListBean> dishList;
    private ArrayList<MaterialListBean> materialList;

    public Long getCountId() {
        return countId;
    }

    public void setCountId(Long countId) {
        this.countId = countId;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<MaterialListBean> getDishList() {
        return dishList;
    }

    /**
     * Returns the ArrayList field itself as a List, so callers edit the lines in place.
     */
    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    /**
     * A dish or a material of a count. itemType: 1 dish title, 2 dish, 3 material title, 4 material.
     */
    public static class MaterialListBean implements Parcelable, Comparable<MaterialListBean> {
        private long materialId;
        private String materialName;
        private long dishId;
        private String dishName;
        private String pinyin;
        private String unitName;
        /**
         * Boxed so an uncounted line can be null rather than 0.
         */
        private Double quantity;
        private int isNetWeight;
        private long materialClassId;
        private int itemType;
        /**
         * These transient fields are view state that serializers honouring the modifier skip, yet
         * writeToParcel still carries them all.
         */
        private transient boolean selected;
        private transient boolean delete;
        private transient Double tempQuantity;
        /**
         * Starts true for objects built in Java, so a new line is shown by default; the Parcel
         * constructor overwrites it with the stored value.
         */
        private transient boolean show = true;
        private transient boolean showWarning;

        /**
         * Empty constructor for lines built in code and filled through the setters.
         */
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

        public long getDishId() {
            return dishId;
        }

        public String getDishName() {
            return dishName;
        }

        public void setDishName(String dishName) {
            this.dishName = dishName;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getUnitName() {
            return unitName;
        }

        public Double getQuantity() {
            return quantity;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public int getIsNetWeight() {
            return isNetWeight;
        }

        public void setIsNetWeight(int isNetWeight) {
            this.isNetWeight = isNetWeight;
        }

        public long getMaterialClassId() {
            return materialClassId;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean getDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public Double getTempQuantity() {
            return tempQuantity;
        }

        public void setTempQuantity(Double tempQuantity) {
            this.tempQuantity = tempQuantity;
        }

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public boolean getShowWarning() {
            return showWarning;
        }

        public void setShowWarning(boolean showWarning) {
            this.showWarning = showWarning;
        }

        /** By pinyin, so a class's materials list alphabetically. */
        @Override
        public int compareTo(MaterialListBean other) {
            // A null pinyin counts as the empty string, so such lines sort before any line with a
            // non-empty pinyin instead of throwing.
            String a = pinyin == null ? "" : pinyin;
            String b = other.pinyin == null ? "" : other.pinyin;
            // Case is ignored: "ab" and "AB" compare as 0 and keep their relative order under a
            // stable sort such as Collections.sort, while "ab" against "ac" gives a negative
            // result.
            return a.compareToIgnoreCase(b);
        }

        /**
         * Reads fields in the exact order writeToParcel writes them; a new field must go in at the
         * same place in both.
         */
        protected MaterialListBean(Parcel in) {
            materialId = in.readLong();
            materialName = in.readString();
            dishId = in.readLong();
            dishName = in.readString();
            pinyin = in.readString();
            unitName = in.readString();
            // readValue matches writeValue, which tags the value's type, so a null quantity or
            // tempQuantity survives the round trip.
            quantity = (Double) in.readValue(Double.class.getClassLoader());
            isNetWeight = in.readInt();
            materialClassId = in.readLong();
            itemType = in.readInt();
            // Each boolean comes back from a single byte, with any nonzero byte read as true.
            selected = in.readByte() != 0;
            delete = in.readByte() != 0;
            tempQuantity = (Double) in.readValue(Double.class.getClassLoader());
            show = in.readByte() != 0;
            showWarning = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(materialId);
            dest.writeString(materialName);
            dest.writeLong(dishId);
            dest.writeString(dishName);
            dest.writeString(pinyin);
            dest.writeString(unitName);
            dest.writeValue(quantity);
            dest.writeInt(isNetWeight);
            dest.writeLong(materialClassId);
            dest.writeInt(itemType);
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeByte((byte) (delete ? 1 : 0));
            dest.writeValue(tempQuantity);
            dest.writeByte((byte) (show ? 1 : 0));
            dest.writeByte((byte) (showWarning ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CREATOR is the static field Android uses to rebuild lines, for example when a list of
         * them is read back from a Parcel.
         */
        public static final Creator<MaterialListBean> CREATOR = new Creator<MaterialListBean>() {
            @Override
            public MaterialListBean createFromParcel(Parcel in) {
                return new MaterialListBean(in);
            }

            @Override
            public MaterialListBean[] newArray(int size) {
                return new MaterialListBean[size];
            }
        };
    }
}
