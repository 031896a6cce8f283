/*
 * Describes a received receipt for reading: header fields for supplier, date, two names and a
 * status, plus a list of nested material records. The nested records are mostly read-only. Price,
 * received number, quantity and receipt material id have setters, so callers can change those four
 * values on a line after it is loaded.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * A received receipt and its materials.
 */
public class ReceivedDetailBean {
    private String supplierName;
    private String receiptDate;
    private String receiptName;
    private String examineName;
    private int status;
    private List<ReceiptMaterialListBean> receiptMaterialList;

    public String getSupplierName() {
        return supplierName;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public String getExamineName() {
        return examineName;
    }

    public int getStatus() {
        return status;
    }

    public List<ReceiptMaterialListBean> getReceiptMaterialList() {
        return receiptMaterialList;
    }

    /** A material of the receipt (status 1 received, 2 refused, 3 short, 4 being returned, 5 returned, 6 return refused). */
    public static class ReceiptMaterialListBean {
        private String materialName;
        private String unitName;
        private String purchaseUnitName;
        private double purchaseNum;
        private double price;
        private double unitPrice;
        private int status;
        /**
         * receiptNum has both a getter and a setter, so it is a count that callers can read and
         * overwrite.
         */
        private double receiptNum;
        /**
         * quantity has a setter but no getter, so it can be written here but not read back through
         * this class.
         */
        private double quantity;
        private long receiptDetailId;
        /**
         * receiptMaterialId is likewise settable but has no getter, while receiptDetailId above is
         * read-only.
         */
        private long receiptMaterialId;
        private String reason;
        /**
         * returnNum is a String, unlike the double counts above, so it passes through as text and
         * may be null.
         */
        private String returnNum;

        public String getMaterialName() {
            return materialName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getPurchaseUnitName() {
            return purchaseUnitName;
        }

        public double getPurchaseNum() {
            return purchaseNum;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public int getStatus() {
            return status;
        }

        public double getReceiptNum() {
            return receiptNum;
        }

        public void setReceiptNum(double receiptNum) {
            this.receiptNum = receiptNum;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public long getReceiptDetailId() {
            return receiptDetailId;
        }

        public void setReceiptMaterialId(long receiptMaterialId) {
            this.receiptMaterialId = receiptMaterialId;
        }

        public String getReason() {
            return reason;
        }

        public String getReturnNum() {
            return returnNum;
        }
    }
}
