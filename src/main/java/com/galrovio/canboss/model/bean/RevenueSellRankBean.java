package com.galrovio.canboss.model.bean;

/**
 * One dish of the sales ranking: its place, name and count sold.
 */
public class RevenueSellRankBean {
    private int dishSort;
    private String dishName;
    private String dishCount;
    private String unitName;

    public int getDishSort() {
        return dishSort;
    }

    public String getDishName() {
        return dishName;
    }

    public String getDishCount() {
        return dishCount;
    }

    public String getUnitName() {
        return unitName;
    }
}
