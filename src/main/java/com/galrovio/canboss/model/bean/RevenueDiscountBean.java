package com.galrovio.canboss.model.bean;

/**
 * One discount method: its amount and its share of the sales (a fraction, as text).
 */
public class RevenueDiscountBean {
    private int discountMethodId;
    private String discountMethodName;
    private Double discountAmount;
    private String discountRate;

    public int getDiscountMethodId() {
        return discountMethodId;
    }

    public String getDiscountMethodName() {
        return discountMethodName;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountRate() {
        return discountRate;
    }
}
