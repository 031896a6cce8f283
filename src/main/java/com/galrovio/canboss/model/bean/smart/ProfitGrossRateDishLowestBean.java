package com.galrovio.canboss.model.bean.smart;

/**
 * A dish with one of the lowest gross rates (percent).
 */
public class ProfitGrossRateDishLowestBean {
    private String dishName;
    private String grossProfitRate;

    public String getDishName() {
        return dishName;
    }

    public String getGrossProfitRate() {
        return grossProfitRate;
    }
}
