package com.galrovio.canboss.model.bean;

/**
 * One material of the self-purchase summary: what was bought of it and for how much.
 */
public class PurchaseTemporarySummaryBean {
    private String materialName;
    private String quantity;
    private String unitName;
    private String amount;

    public String getMaterialName() {
        return materialName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getAmount() {
        return amount;
    }
}
