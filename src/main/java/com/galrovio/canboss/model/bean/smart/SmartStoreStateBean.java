package com.galrovio.canboss.model.bean.smart;

/**
 * Where a store stands in smart management: whether profit and speed management are activated,
 * its gross-rate target and ideal make time (minutes), and today's average serving time (seconds,
 * 0 without orders) with its status (1 to 5, above 3 on time).
 */
public class SmartStoreStateBean {
    private boolean profitActivated;
    private String grossRateTarget;
    private boolean speedActivated;
    private String idealDishMakeTime;
    private long todayServingTime;
    private int servingStatus;

    public boolean isProfitActivated() {
        return profitActivated;
    }

    public String getGrossRateTarget() {
        return grossRateTarget;
    }

    public boolean isSpeedActivated() {
        return speedActivated;
    }

    public String getIdealDishMakeTime() {
        return idealDishMakeTime;
    }

    public long getTodayServingTime() {
        return todayServingTime;
    }

    public int getServingStatus() {
        return servingStatus;
    }
}
