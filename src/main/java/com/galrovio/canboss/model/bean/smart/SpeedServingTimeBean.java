package com.galrovio.canboss.model.bean.smart;

/**
 * A store's average serving time (seconds) on one day.
 */
public class SpeedServingTimeBean {
    private String date;
    private long averageServingTime;

    public String getDate() {
        return date;
    }

    public long getAverageServingTime() {
        return averageServingTime;
    }
}
