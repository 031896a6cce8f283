package com.galrovio.canboss.model.bean;

/**
 * One dish of a category: its gross margin and its share of the category's (a fraction).
 */
public class CostGrossMarginRateDetailBean {
    private String dish;
    private double grossMargin;
    private double contribution;

    public String getDish() {
        return dish;
    }

    public double getGrossMargin() {
        return grossMargin;
    }

    public double getContribution() {
        return contribution;
    }
}
