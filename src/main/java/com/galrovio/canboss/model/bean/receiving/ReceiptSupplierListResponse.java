/*
 * Wraps received receipts in a single result list. Each entry is a read-only nested record of one
 * receipt: its id, supplier, date, two names, a status code and a phone. Both classes have getters
 * only, so the values are filled from outside.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * The received receipts.
 */
public class ReceiptSupplierListResponse {
    /**
     * Stays null if never filled, so getResult can return null.
     */
    private List<ReceiptSupplierResult> result;

    public List<ReceiptSupplierResult> getResult() {
        return result;
    }

    /** A received receipt (status 1 waits for confirmation). */
    public static class ReceiptSupplierResult {
        private long receiptId;
        private String supplierName;
        private String receiptDate;
        private String receiptName;
        private String examineName;
        /**
         * A plain int code that reads 0 when absent; the nested class comment names only the value
         * 1.
         */
        private int status;
        private String phone;

        public long getReceiptId() {
            return receiptId;
        }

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

        public String getPhone() {
            return phone;
        }
    }
}
