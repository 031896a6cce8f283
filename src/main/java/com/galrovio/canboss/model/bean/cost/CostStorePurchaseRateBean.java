package com.galrovio.canboss.model.bean.cost;

/**
 * One day of a store's purchase-to-sales and stock-to-sales proportions (in percent).
 */
public class CostStorePurchaseRateBean {
    private String date;
    private String purchaseSaleProportion;
    private String stockSaleProportion;

    public String getDate() {
        return date;
    }

    public String getPurchaseSaleProportion() {
        return purchaseSaleProportion;
    }

    public String getStockSaleProportion() {
        return stockSaleProportion;
    }
}
