package com.galrovio.canboss.model.bean.smart;

/**
 * The make time of one dish: the day's and the historical average (seconds), how often it ran
 * over the ideal time on the day and in the last 7 and 30 days, and the department that makes it.
 */
public class StoreNeedOptimizationDishBean {
    private String dishName;
    private long todayAverageDate;
    private long historyAverageDate;
    private String todayAverageDateCount;
    private String sevenDateCount;
    private String thirtyDateCount;
    private String departmentName;

    public String getDishName() {
        return dishName;
    }

    public long getTodayAverageDate() {
        return todayAverageDate;
    }

    public long getHistoryAverageDate() {
        return historyAverageDate;
    }

    public String getTodayAverageDateCount() {
        return todayAverageDateCount;
    }

    public String getSevenDateCount() {
        return sevenDateCount;
    }

    public String getThirtyDateCount() {
        return thirtyDateCount;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
