package com.galrovio.canboss.model.bean.smart;

/**
 * LV1 gross-rate management of one store: its target gross rate and yesterday's figures (gross
 * rate in percent, income and gross profit in yuan).
 */
public class ProfitLv1DetailBean {
    private String grossRateTarget;
    private String date;
    private String grossRate;
    private String income;
    private String profit;

    public String getGrossRateTarget() {
        return grossRateTarget;
    }

    public String getDate() {
        return date;
    }

    public String getGrossRate() {
        return grossRate;
    }

    public String getIncome() {
        return income;
    }

    public String getProfit() {
        return profit;
    }
}
