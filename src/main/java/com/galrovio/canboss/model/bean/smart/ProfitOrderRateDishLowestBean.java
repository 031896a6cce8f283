package com.galrovio.canboss.model.bean.smart;

/**
 * A dish ordered least: its orders in the 7 and 30 days up to the day asked.
 */
public class ProfitOrderRateDishLowestBean {
    private String dishName;
    private String sevenDaysOrderCount;
    private String thirtyDaysOrderCount;

    public String getDishName() {
        return dishName;
    }

    public String getSevenDaysOrderCount() {
        return sevenDaysOrderCount;
    }

    public String getThirtyDaysOrderCount() {
        return thirtyDaysOrderCount;
    }
}
