package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;

/**
 * A material added off the catalogue for a self-purchase: its new id and its unit price.
 */
public class PurchaseTempAddMaterialBean {
    private long materialId;
    private BigDecimal price;

    public long getMaterialId() {
        return materialId;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
