/*
 * Holds one material line: id, name, unit name, unit price, a count and total amount kept as text,
 * a decimal-point flag, a material class id and a pinyin key. The class is Parcelable so it can be
 * passed between Android components. It sorts by its parsed count, largest first.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;

public class PurchaseMaterialDetailBean implements Parcelable, Comparable<PurchaseMaterialDetailBean> {

    private long materialId;   // 品项id
    private String materialName;  // 品项名字
    private String unitName;  // 单位名字
    private BigDecimal unitPrice;  // 单价
    /**
     * Stored as text. compareTo parses it as a double and treats null or empty text as 0.
     */
    private String count;  // 数量
    private boolean isContainPoint;   // 是否包含小数点
    private String totalAmount;  // 总金额
    private long materialClassId;  // 品项分类id
    private String pinyin;  //品项名字拼音

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public long getMaterialClassId() {
        return materialClassId;
    }

    public void setMaterialClassId(long materialClassId) {
        this.materialClassId = materialClassId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isContainPoint() {
        return isContainPoint;
    }

    public void setContainPoint(boolean containPoint) {
        isContainPoint = containPoint;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public BigDecimal getUnitPrice() {
       // Null becomes zero only on read. setUnitPrice and Parcel restoring can both store null, so
       // arithmetic should read the price through this getter.
       return unitPrice==null? new BigDecimal(0):unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public int compareTo(PurchaseMaterialDetailBean another) {
        int diff=0;
        // The other object's count is parsed first, which makes the order descending. A count that
        // is not a number, such as "abc", makes parseDouble throw NumberFormatException out of
        // compareTo.
        double count1 = Double.parseDouble(TextUtils.isEmpty(another.getCount()) ? 0 + "" : another.getCount());
        double count2 = Double.parseDouble(TextUtils.isEmpty(this.getCount()) ? 0 + "": this.getCount());
        // Counts are compared exactly, so counts less than 1 apart still keep their order.
        // For example, 2.5 sorts before 2.0.
        diff=Double.compare(count1, count2);
        //返回为0，两个对象相等
        if(diff==0){
            return 0;
        }else {
           return diff;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads values back by position, so this order must match the Parcel constructor
        // field for field.
        dest.writeLong(this.materialId);
        dest.writeString(this.materialName);
        dest.writeString(this.unitName);
        dest.writeSerializable(this.unitPrice);
        dest.writeString(this.count);
        dest.writeByte(this.isContainPoint ? (byte) 1 : (byte) 0);
        dest.writeString(this.totalAmount);
        dest.writeLong(this.materialClassId);
        dest.writeString(this.pinyin);
    }

    public PurchaseMaterialDetailBean() {
    }

    /**
     * unitPrice comes back through readSerializable and may be null if null was written. Only
     * getUnitPrice guards against that.
     */
    protected PurchaseMaterialDetailBean(Parcel in) {
        this.materialId = in.readLong();
        this.materialName = in.readString();
        this.unitName = in.readString();
        this.unitPrice = (BigDecimal) in.readSerializable();
        this.count = in.readString();
        this.isContainPoint = in.readByte() != 0;
        this.totalAmount = in.readString();
        this.materialClassId = in.readLong();
        this.pinyin = in.readString();
    }

    public static final Creator<PurchaseMaterialDetailBean> CREATOR = new Creator<PurchaseMaterialDetailBean>() {
        @Override
        public PurchaseMaterialDetailBean createFromParcel(Parcel source) {
            return new PurchaseMaterialDetailBean(source);
        }

        @Override
        public PurchaseMaterialDetailBean[] newArray(int size) {
            return new PurchaseMaterialDetailBean[size];
        }
    };
}
