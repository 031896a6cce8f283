package com.galrovio.canboss.model.bean;

/**
 * One account item of the expense home: its amount and its share of the turnover (a fraction).
 */
public class ExpenseIndexDataBean {
    private String accountItemId;
    private String type;
    private double costAmount;
    private double turnoverRate;

    public String getAccountItemId() {
        return accountItemId;
    }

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
