package com.galrovio.canboss.model.bean.cost;

/**
 * A rate of the cost home (purchase/sales, return-dish, gross margin, profit/loss), in percent.
 */
public class CostIndexBean {
    private String rate;

    public String getRate() {
        return rate;
    }
}
