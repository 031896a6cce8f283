/*
 * Holds one department's ordered materials and moves them between Android components as a
 * Parcelable. writeToParcel writes the department name and then the typed list, and the Parcel
 * constructor reads them back in that same order, so the two must change together.
 * MaterialListBean follows the same pattern with four strings, and the outer class uses its
 * CREATOR to rebuild the list.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What confirming purchase requests ordered for one department.
 */
public class PurchaseConfirmAllOrderBean implements Parcelable {
    private String departmentName;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever was read,
     * which can be null.
     */
    private List<MaterialListBean> materialList = new ArrayList<>();

    public String getDepartmentName() {
        return departmentName;
    }

    public List<MaterialListBean> getMaterialList() {
        // Never returns null: a null list becomes a fresh empty list, and adding to that list does
        // not change the bean.
        return materialList == null ? new ArrayList<>() : materialList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departmentName);
        // Written after the name; the constructor must read in this order, or the values land in
        // the wrong fields.
        dest.writeTypedList(materialList);
    }

    protected PurchaseConfirmAllOrderBean(Parcel in) {
        departmentName = in.readString();
        // Rebuilds each row through MaterialListBean.CREATOR and yields null if a null list was
        // written.
        materialList = in.createTypedArrayList(MaterialListBean.CREATOR);
    }

    /**
     * The Parcelable contract requires this static CREATOR field; Android finds it by name to
     * rebuild the object.
     */
    public static final Creator<PurchaseConfirmAllOrderBean> CREATOR = new Creator<PurchaseConfirmAllOrderBean>() {
        @Override
        public PurchaseConfirmAllOrderBean createFromParcel(Parcel source) {
            return new PurchaseConfirmAllOrderBean(source);
        }

        @Override
        public PurchaseConfirmAllOrderBean[] newArray(int size) {
            return new PurchaseConfirmAllOrderBean[size];
        }
    };

    /** An ordered material; a row with only a department name heads that department's rows. */
    public static class MaterialListBean implements Parcelable {
        private String departmentName;
        private String materialName;
        private String materialNum;
        private String purchaseUnitName;

        /**
         * A no-argument constructor for building rows in code, such as a header row that holds
         * only a department name.
         */
        public MaterialListBean() {
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getMaterialNum() {
            return materialNum;
        }

        public String getPurchaseUnitName() {
            return purchaseUnitName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings in a fixed order; the Parcel constructor below reads them back in the
            // same order, so adding a field means changing both.
            dest.writeString(departmentName);
            dest.writeString(materialName);
            dest.writeString(materialNum);
            dest.writeString(purchaseUnitName);
        }

        protected MaterialListBean(Parcel in) {
            departmentName = in.readString();
            materialName = in.readString();
            materialNum = in.readString();
            purchaseUnitName = in.readString();
        }

        /**
         * The outer class's createTypedArrayList uses this to rebuild each row of the list.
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
    }
}
