package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * Discounts of the period by method; the total discount in percent of the sales.
 */
public class RevenueDiscountRootBean {
    private double totalDiscountRate;
    private List<RevenueDiscountBean> discountResultList;

    public double getTotalDiscountRate() {
        return totalDiscountRate;
    }

    public List<RevenueDiscountBean> getDiscountResultList() {
        return discountResultList;
    }
}
