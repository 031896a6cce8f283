/*
 * Holds one return to a supplier as getter-only values: ids, supplier, date, material and unit,
 * returned quantity, status, department, reason, note and photo list.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * A return to a supplier (status 1 waiting, 2 returned, 3 refused).
 */
public class ReturnHistory {
    private long returnDetailId;
    private String supplierName;
    private String returnDate;
    private String materialName;
    private String unitName;
    /**
     * Kept as a double, so fractional quantities are stored as binary approximations rather than
     * exact decimals.
     */
    private double returnNum;
    private int status;
    private String departmentName;
    private String reasonName;
    private String returnNote;
    /**
     * Not guarded, so this is null when no photo list was set.
     */
    private List<String> pictureList;

    public long getReturnDetailId() {
        return returnDetailId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getUnitName() {
        return unitName;
    }

    public double getReturnNum() {
        return returnNum;
    }

    public int getStatus() {
        return status;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getReasonName() {
        return reasonName;
    }

    public String getReturnNote() {
        return returnNote;
    }

    public List<String> getPictureList() {
        return pictureList;
    }
}
