/*
 * Holds one dish entry: its cost, id, name, unit, sales count, stocked quantity, delete flag,
 * group id and cost-card flag. It also holds a lowercase pinyin key, computed with
 * AllUtilsKt.toFirstSpell whenever a non-empty name is set. The class can be passed between
 * Android components as a Parcelable. It sorts by sales count, highest first.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrovio.canboss.utils.AllUtilsKt;

import java.math.BigDecimal;

public class PurchaseAddDishGetDishDetailBean implements Parcelable, Comparable<PurchaseAddDishGetDishDetailBean>{

    private BigDecimal dishCost;  //  菜品成本
    private long dishId; //  菜品id
    private String dishName; // 菜品名字
    private long dishUnitId; //  菜品单位id
    private String dishUnitName; // 菜品单位名称
    /**
     * Starts at zero, and the setter turns null into zero. Only restoring from a Parcel can put
     * null here, and getDishNum still covers that case, so compareTo needs no null check.
     */
    private BigDecimal dishNum = new BigDecimal(0);  // 销量
    private String purchaseOldQuantity; // 进货量 本期采购
    private boolean delete; // 是否删除  true表示标删   false表示还未删
    private long dishGroupId; // 菜品分组id
    private String pinyin;    //菜品名字拼音
    private boolean isExistCostCard; // 是否存在成本卡  true表示存在成本卡
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
    public long getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(long dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getPurchaseOldQuantity() {
        return purchaseOldQuantity;
    }

    public void setPurchaseOldQuantity(String purchaseOldQuantity) {
        this.purchaseOldQuantity = purchaseOldQuantity;
    }

    public BigDecimal getDishNum() {
        return dishNum == null ? new BigDecimal(0) : dishNum;
    }

    public void setDishNum(BigDecimal dishNum) {
        if (dishNum == null) {
            this.dishNum = new BigDecimal(0);
        } else {
            this.dishNum = dishNum;
        }
    }

    public boolean getIsExistCostCard() {
        return isExistCostCard;
    }

    public void setIsExistCostCard(boolean isExistCostCard) {
        this.isExistCostCard = isExistCostCard;
    }

    /**
     * Unlike getDishNum, this returns the field as is. The field has no initial value, so it stays
     * null until setDishCost runs or a Parcel supplies it.
     */
    public BigDecimal getDishCost() {
        return dishCost;
    }

    public void setDishCost(BigDecimal dishCost) {
        if (dishCost == null) {
            this.dishCost = new BigDecimal(0);
        } else {
            this.dishCost = dishCost;
        }
    }

    public long getDishId() {
        return dishId;
    }

    public void setDishId(long dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        // A null or empty name leaves the previous pinyin in place rather than clearing it. The
        // pinyin is computed before the name field is assigned.
        if (dishName != null && dishName.length() > 0) {
            setPinyin(AllUtilsKt.toFirstSpell(dishName).toLowerCase());
        }
        this.dishName = dishName;
    }

    public long getDishUnitId() {
        return dishUnitId;
    }

    public void setDishUnitId(long dishUnitId) {
        this.dishUnitId = dishUnitId;
    }

    public String getDishUnitName() {
        return dishUnitName;
    }

    public void setDishUnitName(String dishUnitName) {
        this.dishUnitName = dishUnitName;
    }


    public PurchaseAddDishGetDishDetailBean() {
    }

    @Override
    public int compareTo(PurchaseAddDishGetDishDetailBean o) {
        // The operands are swapped so larger sales sort first. With this at 3 and o at 5,
        // 5.compareTo(3) is 1, so this goes after o. BigDecimal.compareTo ignores scale, so 2.0
        // and 2.00 tie.
        return o.getDishNum().compareTo(this.getDishNum());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads values back by position, so this write order must match the Parcel
        // constructor exactly. A new field has to be added at the same place in both.
        dest.writeSerializable(this.dishCost);
        dest.writeLong(this.dishId);
        dest.writeString(this.dishName);
        dest.writeLong(this.dishUnitId);
        dest.writeString(this.dishUnitName);
        dest.writeSerializable(this.dishNum);
        dest.writeString(this.purchaseOldQuantity);
        dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
        dest.writeLong(this.dishGroupId);
        dest.writeString(this.pinyin);
        dest.writeByte(this.isExistCostCard ? (byte) 1 : (byte) 0);
    }

    /**
     * Assigns fields directly rather than through the setters. On restore, the null-to-zero
     * defaults and the pinyin derivation do not run, and the pinyin written into the parcel is
     * used.
     */
    protected PurchaseAddDishGetDishDetailBean(Parcel in) {
        this.dishCost = (BigDecimal) in.readSerializable();
        this.dishId = in.readLong();
        this.dishName = in.readString();
        this.dishUnitId = in.readLong();
        this.dishUnitName = in.readString();
        this.dishNum = (BigDecimal) in.readSerializable();
        this.purchaseOldQuantity = in.readString();
        this.delete = in.readByte() != 0;
        this.dishGroupId = in.readLong();
        this.pinyin = in.readString();
        this.isExistCostCard = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PurchaseAddDishGetDishDetailBean> CREATOR = new Creator<PurchaseAddDishGetDishDetailBean>() {
        @Override
        public PurchaseAddDishGetDishDetailBean createFromParcel(Parcel source) {
            return new PurchaseAddDishGetDishDetailBean(source);
        }

        @Override
        public PurchaseAddDishGetDishDetailBean[] newArray(int size) {
            return new PurchaseAddDishGetDishDetailBean[size];
        }
    };
}
