/*
 * Holds one inspector a reviewer may pick, plus two list-state flags: sameLetter for grouping
 * under letter headers, and checked for the pick itself. The class is Parcelable, so the list can
 * pass between Android components. The no-argument constructor and the setters build instances by
 * hand, and the Parcel constructor rebuilds them from the six values writeToParcel stores, in the
 * same order.
 */
package com.galrovio.canboss.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An inspector (验货人) a reviewer may choose; in the list, a row with sameLetter false is the
 * header of a letter.
 */
public class PurchaseSelectCheckerBean implements Parcelable {
    private long checkerId;
    private String checkerName;
    private String checkerPinYin;
    private String[] roleNameList;
    private boolean sameLetter;
    /**
     * Has a setter but no getter in this class, and its value is still parcelled.
     */
    private boolean checked;

    public PurchaseSelectCheckerBean() {
    }

    public long getCheckerId() {
        return checkerId;
    }

    public void setCheckerId(long checkerId) {
        this.checkerId = checkerId;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    public String getCheckerPinYin() {
        return checkerPinYin;
    }

    public void setCheckerPinYin(String checkerPinYin) {
        this.checkerPinYin = checkerPinYin;
    }

    public String[] getRoleNameList() {
        return roleNameList;
    }

    public void setRoleNameList(String[] roleNameList) {
        this.roleNameList = roleNameList;
    }

    public boolean isSameLetter() {
        return sameLetter;
    }

    public void setSameLetter(boolean sameLetter) {
        this.sameLetter = sameLetter;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(checkerId);
        dest.writeString(checkerName);
        dest.writeString(checkerPinYin);
        // writeStringArray and createStringArray work as a pair, and a null array is carried as
        // null.
        dest.writeStringArray(roleNameList);
        // Each boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (sameLetter ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    protected PurchaseSelectCheckerBean(Parcel in) {
        checkerId = in.readLong();
        checkerName = in.readString();
        checkerPinYin = in.readString();
        roleNameList = in.createStringArray();
        sameLetter = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    /**
     * Android looks up this field by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<PurchaseSelectCheckerBean> CREATOR = new Creator<PurchaseSelectCheckerBean>() {
        @Override
        public PurchaseSelectCheckerBean createFromParcel(Parcel source) {
            return new PurchaseSelectCheckerBean(source);
        }

        @Override
        public PurchaseSelectCheckerBean[] newArray(int size) {
            return new PurchaseSelectCheckerBean[size];
        }
    };
}
