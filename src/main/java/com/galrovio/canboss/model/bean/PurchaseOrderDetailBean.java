/*
 * Holds one purchase order as getter-only values: supplier, creation date, delivery date text and
 * time section, amount, creator, status and the material lines. Each material line holds its name,
 * unit, total quantity, cancel flag and a list of department parts. The data therefore nests as
 * order, then material, then department.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One purchase order (采购单) to a supplier: its materials, each with the quantities of the
 * departments whose requests it serves. Status 1 cancelled, 2 partly refused, 3/4/5 confirmed by
 * the supplier, 6 overdue, 7 not yet confirmed.
 */
public class PurchaseOrderDetailBean {
    private String supplierName;
    private String createDate;
    private String deliveryDateText;
    private int deliveryTimeSection;
    /**
     * The amount arrives as text, not a number, so it must be parsed before any arithmetic.
     */
    private String amount;
    private String createrName;
    private int status;
    /**
     * No getter here guards a list against null, so this and both nested lists may come back null.
     */
    private List<PurchaseDetailListBean> purchaseDetailList;

    public String getSupplierName() {
        return supplierName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeliveryDateText() {
        return deliveryDateText;
    }

    public int getDeliveryTimeSection() {
        return deliveryTimeSection;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreaterName() {
        return createrName;
    }

    public int getStatus() {
        return status;
    }

    public List<PurchaseDetailListBean> getPurchaseDetailList() {
        return purchaseDetailList;
    }

    public static class PurchaseDetailListBean {
        private String materialName;
        private String purchaseUnitName;
        /**
         * Also text, so like amount it must be parsed before summing across lines.
         */
        private String materialTotalNum;
        private boolean isCancel;
        private List<ApplyPurchaseDetailListBean> applyPurchaseDetailList;

        public String getMaterialName() {
            return materialName;
        }

        public String getPurchaseUnitName() {
            return purchaseUnitName;
        }

        public String getMaterialTotalNum() {
            return materialTotalNum;
        }

        public boolean isIsCancel() {
            return isCancel;
        }

        /**
         * Each entry is one department's share of this material's total.
         */
        public List<ApplyPurchaseDetailListBean> getApplyPurchaseDetailList() {
            return applyPurchaseDetailList;
        }

        /** A department's part: ordered (materialNum) and asked for (purchaseOldQuantity). */
        public static class ApplyPurchaseDetailListBean {
            private String departmentName;
            /**
             * Both quantities are text, so comparing what a department got with what it asked for
             * needs parsing first.
             */
            private String materialNum;
            private String purchaseOldQuantity;

            public String getDepartmentName() {
                return departmentName;
            }

            public String getMaterialNum() {
                return materialNum;
            }

            public String getPurchaseOldQuantity() {
                return purchaseOldQuantity;
            }
        }
    }
}
