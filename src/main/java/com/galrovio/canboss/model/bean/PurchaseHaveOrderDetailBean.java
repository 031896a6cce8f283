/*
 * Holds one page of purchase orders, with the rows in result and the total page count in pages.
 * The class and its nested row expose only getters, and two of them normalise their values: the
 * row list is never null, and the supplier name is never null and has no outer whitespace.
 */
package com.galrovio.canboss.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of purchase orders (采购单).
 */
public class PurchaseHaveOrderDetailBean {
    private List<ResultBean> result = new ArrayList<>();
    private int pages;

    public List<ResultBean> getResult() {
        // The field starts as an empty list, and this guard also covers it being null later, so
        // callers can iterate without a null check.
        return result == null ? new ArrayList<>() : result;
    }

    public int getPages() {
        return pages;
    }

    public static class ResultBean {
        private long purchaseId;
        private String supplierName;
        private String createDate;
        private String deliveryDate;
        private String deliveryDateText;
        private int deliveryTimeSection;
        private int status;

        public long getPurchaseId() {
            return purchaseId;
        }

        public String getSupplierName() {
            // Maps null to "" and trims, so "  Fresh Veg " becomes "Fresh Veg".
            return supplierName == null ? "" : supplierName.trim();
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public String getDeliveryDateText() {
            return deliveryDateText;
        }

        public int getDeliveryTimeSection() {
            return deliveryTimeSection;
        }

        public int getStatus() {
            return status;
        }
    }
}
