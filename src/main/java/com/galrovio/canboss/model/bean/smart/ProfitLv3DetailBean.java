package com.galrovio.canboss.model.bean.smart;

/**
 * LV3 of one store: when LV3 was activated, whether day cost management is open, and yesterday's
 * profit or loss (yuan) with the purchase/sales and stock/sales proportions (percent).
 */
public class ProfitLv3DetailBean {
    private String activationDate;
    private boolean hasOpenDayCost;
    private String date;
    private String profitLostAmount;
    private String purchaseSaleProportion;
    private String stockSaleProportion;

    public String getActivationDate() {
        return activationDate;
    }

    public boolean isHasOpenDayCost() {
        return hasOpenDayCost;
    }

    public String getDate() {
        return date;
    }

    public String getProfitLostAmount() {
        return profitLostAmount;
    }

    public String getPurchaseSaleProportion() {
        return purchaseSaleProportion;
    }

    public String getStockSaleProportion() {
        return stockSaleProportion;
    }
}
