/*
 * Holds the result of the activation check for one store. The three dish lists use ArrayList of
 * Parcelable beans, so they can be handed whole to another screen through a Bundle or Intent. The
 * no-price and no-cost-card beans share one parcel format, a single name string. The
 * abnormal-gross bean adds its rate after the name.
 */
package com.galrovio.canboss.model.bean.smart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The pre-activation check of profit management for one store: dishes without a cost card, dishes
 * with an abnormal gross rate, dishes without a price, the business-data defect (0 none, 1 no two
 * monthly stock counts, 2 business data not continuous, 3 gross-rate target abnormal) and the
 * store's gross rate (percent).
 */
public class ProfitStoreGrossDetailBean {
    /**
     * Declared as ArrayList, not List, because Bundle's putParcelableArrayList takes an ArrayList.
     */
    private ArrayList<CostCardDefectDishListBean> costCardDefectDishList;
    private ArrayList<GrossProfitAbnormalDishListBean> grossProfitAbnormalDishList;
    private ArrayList<DishPriceDefectListBean> dishPriceDefectList;
    private int dataDefectType;
    private String grossProfit;

    public ArrayList<CostCardDefectDishListBean> getCostCardDefectDishList() {
        return costCardDefectDishList;
    }

    public ArrayList<GrossProfitAbnormalDishListBean> getGrossProfitAbnormalDishList() {
        return grossProfitAbnormalDishList;
    }

    public ArrayList<DishPriceDefectListBean> getDishPriceDefectList() {
        return dishPriceDefectList;
    }

    public int getDataDefectType() {
        return dataDefectType;
    }

    public String getGrossProfit() {
        return grossProfit;
    }

    /** A dish without a price; its list shows the dish names. */
    public static class DishPriceDefectListBean implements Parcelable {
        private String dishName;

        public String getDishName() {
            return dishName;
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel holds just this one string, and the Parcel constructor must read back
            // exactly this.
            dest.writeString(dishName);
        }

        /**
         * Package-private, so outside code gets instances only through CREATOR or from a subclass
         * such as CostCardDefectDishListBean.
         */
        DishPriceDefectListBean(Parcel in) {
            dishName = in.readString();
        }

        public static final Creator<DishPriceDefectListBean> CREATOR = new Creator<DishPriceDefectListBean>() {
            @Override
            public DishPriceDefectListBean createFromParcel(Parcel in) {
                return new DishPriceDefectListBean(in);
            }

            @Override
            public DishPriceDefectListBean[] newArray(int size) {
                return new DishPriceDefectListBean[size];
            }
        };
    }

    /** A dish without a cost card: shown in the same name list as the dishes without a price. */
    public static class CostCardDefectDishListBean extends DishPriceDefectListBean {
        /**
         * Adds no fields, so the inherited writeToParcel and super(in) keep the same one-string
         * format.
         */
        CostCardDefectDishListBean(Parcel in) {
            super(in);
        }

        /**
         * Android looks up CREATOR on the concrete class, so this one makes unparcelling return
         * CostCardDefectDishListBean instead of the parent type.
         */
        public static final Creator<CostCardDefectDishListBean> CREATOR = new Creator<CostCardDefectDishListBean>() {
            @Override
            public CostCardDefectDishListBean createFromParcel(Parcel in) {
                return new CostCardDefectDishListBean(in);
            }

            @Override
            public CostCardDefectDishListBean[] newArray(int size) {
                return new CostCardDefectDishListBean[size];
            }
        };
    }

    /**
     * A dish with an abnormal gross rate, carried with that rate as text.
     */
    public static class GrossProfitAbnormalDishListBean implements Parcelable {
        private String dishName;
        private String grossProfit;

        public String getDishName() {
            return dishName;
        }

        public String getGrossProfit() {
            return grossProfit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The name is written first, then the rate; the constructor below reads them in the
            // same order, and swapping either side would swap the two values.
            dest.writeString(dishName);
            dest.writeString(grossProfit);
        }

        GrossProfitAbnormalDishListBean(Parcel in) {
            dishName = in.readString();
            grossProfit = in.readString();
        }

        public static final Creator<GrossProfitAbnormalDishListBean> CREATOR = new Creator<GrossProfitAbnormalDishListBean>() {
            @Override
            public GrossProfitAbnormalDishListBean createFromParcel(Parcel in) {
                return new GrossProfitAbnormalDishListBean(in);
            }

            @Override
            public GrossProfitAbnormalDishListBean[] newArray(int size) {
                return new GrossProfitAbnormalDishListBean[size];
            }
        };
    }
}
