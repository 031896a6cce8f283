package com.galrovio.canboss.model.bean;

/**
 * The cost home: total cost and gross margin (a fraction) of the selection.
 */
public class CostBean {
    private double cost;
    private double grossMarginRate;
    private int returnCount;
    private double returnRate;

    public double getCost() {
        return cost;
    }

    public double getGrossMarginRate() {
        return grossMarginRate;
    }

    public int getReturnCount() {
        return returnCount;
    }

    public double getReturnRate() {
        return returnRate;
    }
}
