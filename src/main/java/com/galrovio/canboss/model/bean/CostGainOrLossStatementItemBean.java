package com.galrovio.canboss.model.bean;

/**
 * One dish of a category in the older category detail screen: name, gross margin and
 * contribution, as the text shown.
 */
public class CostGainOrLossStatementItemBean {
    private String dish;
    private String grossMargin;
    private String contribution;

    public CostGainOrLossStatementItemBean(String dish, String grossMargin, String contribution) {
        this.dish = dish;
        this.grossMargin = grossMargin;
        this.contribution = contribution;
    }

    public String getDish() {
        return dish;
    }

    public String getGrossMargin() {
        return grossMargin;
    }

    public String getContribution() {
        return contribution;
    }
}
