package com.galrovio.canboss.model.bean;

/**
 * One expense of an account item: its amount and its share of the turnover (a fraction).
 */
public class ExpenseDetailDataBean {
    private String type;
    private double costAmount;
    private double turnoverRate;

    public String getType() {
        return type;
    }

    public double getCostAmount() {
        return costAmount;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }
}
