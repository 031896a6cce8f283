/*
 * Holds one page of self-purchase receipts, with the rows in result and the total page count in
 * pages. Each row gives a receipt id, delivery date, department, creator and creation date.
 */
package com.galrovio.canboss.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of self-purchase receipts (自购记录).
 */
public class PurchaseTemporaryHistoryBean {
    private List<ResultBean> result = new ArrayList<>();
    private int pages;

    public List<ResultBean> getResult() {
        // The field starts empty, and this guard covers it being null later, so the list returned
        // is never null.
        return result == null ? new ArrayList<>() : result;
    }

    public int getPages() {
        return pages;
    }

    /**
     * One receipt row; oddReceiptId identifies the receipt.
     */
    public static class ResultBean {
        private long oddReceiptId;
        private String deliveryDate;
        private String departmentName;
        private String createrName;
        private String createdDate;

        public long getOddReceiptId() {
            return oddReceiptId;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getCreaterName() {
            return createrName;
        }

        public String getCreatedDate() {
            return createdDate;
        }
    }
}
