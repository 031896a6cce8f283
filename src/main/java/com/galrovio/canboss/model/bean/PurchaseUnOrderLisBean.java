/*
 * Holds one purchase request awaiting review: the request and department ids, status, names,
 * delivery and creation dates, and its cost.
 */
package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;

/**
 * A purchase request (申购单) waiting for review.
 */
public class PurchaseUnOrderLisBean {
    private long applyPurchaseId;
    private long departmentId;
    private int status;
    private String departmentName;
    private String applyPurchaseName;
    private String deliveryDate;
    private String createdDate;
    /**
     * Starts at zero, and getCost also maps null to zero, so callers can add costs without null
     * checks.
     */
    private BigDecimal cost = BigDecimal.ZERO;

    public long getApplyPurchaseId() {
        return applyPurchaseId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public int getStatus() {
        return status;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getApplyPurchaseName() {
        return applyPurchaseName;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public BigDecimal getCost() {
        return cost == null ? BigDecimal.ZERO : cost;
    }
}
