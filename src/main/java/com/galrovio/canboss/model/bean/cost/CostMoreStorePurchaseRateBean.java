/*
 * Holds one store's id, name and two proportions as read-only values; the proportions are text,
 * and the id is a boxed Long that may be null.
 */
package com.galrovio.canboss.model.bean.cost;

/**
 * Purchase-to-sales and stock-to-sales proportions of one store (in percent).
 */
public class CostMoreStorePurchaseRateBean {
    private Long storeId;
    private String storeName;
    private String purchaseSaleProportion;
    private String stockSaleProportion;

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPurchaseSaleProportion() {
        return purchaseSaleProportion;
    }

    public String getStockSaleProportion() {
        return stockSaleProportion;
    }
}
