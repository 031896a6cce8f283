/*
 * Read-only record of one purchase line awaiting receipt: its department, dates, quantities, unit
 * names, status and price. It has getters only, so it is filled from outside.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * A purchase line of a material to receive (status 0 open, 1 received, 2 refused, 3 short).
 */
public class WaitReceiptMaterialDetailBean {
    private long materialId;
    private String departmentName;
    private String purchaseDate;
    private double purchaseNum;
    private String purchaseUnitName;
    private String receiptUnitName;
    /**
     * changeRate is text, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String changeRate;
    private int status;
    private boolean slipt;
    private List<Long> purchaseDetailId;
    /**
     * price is a boxed Double while the counts are primitive, so getPrice can return null, and
     * unboxing that result without a check would throw.
     */
    private Double price;
    private double receiptNum;
    private String reason;
    /**
     * replenishmentDate, like reason, is a plain String that is null when absent.
     */
    private String replenishmentDate;

    public long getMaterialId() {
        return materialId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public double getPurchaseNum() {
        return purchaseNum;
    }

    public String getPurchaseUnitName() {
        return purchaseUnitName;
    }

    public String getReceiptUnitName() {
        return receiptUnitName;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSlipt() {
        return slipt;
    }

    public List<Long> getPurchaseDetailId() {
        return purchaseDetailId;
    }

    public Double getPrice() {
        return price;
    }

    public double getReceiptNum() {
        return receiptNum;
    }

    public String getReason() {
        return reason;
    }

    public String getReplenishmentDate() {
        return replenishmentDate;
    }
}
