/*
 * Holds one self-purchase receipt as getter-only values: department, receipt date, creator,
 * creation date and its material lines. Each line has a name, quantity, unit and amount.
 */
package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One self-purchase receipt (自购): who bought what, for which department, on which date.
 */
public class PurchaseTemHistoryDetailBean {
    private String departmentName;
    private String receiptDate;
    private String createrName;
    private String createdDate;
    private List<OddReceiptDetailListBean> oddReceiptDetailList;

    public String getDepartmentName() {
        return departmentName;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public List<OddReceiptDetailListBean> getOddReceiptDetailList() {
        // While the field is null, this returns a new empty list on each call, so anything added
        // to that list is not kept.
        return oddReceiptDetailList == null ? new ArrayList<>() : oddReceiptDetailList;
    }

    public static class OddReceiptDetailListBean {
        private String materialName;
        private BigDecimal quantity;
        private String unitName;
        private BigDecimal amount;

        public String getMaterialName() {
            return materialName;
        }

        public BigDecimal getQuantity() {
            // Not guarded, so this can be null, whereas getAmount never returns null.
            return quantity;
        }

        public String getUnitName() {
            return unitName;
        }

        public BigDecimal getAmount() {
            // Null becomes BigDecimal.ZERO, so summing with add works on every line; for example,
            // amounts 12.50 and null add up to 12.50.
            return amount == null ? BigDecimal.ZERO : amount;
        }
    }
}
