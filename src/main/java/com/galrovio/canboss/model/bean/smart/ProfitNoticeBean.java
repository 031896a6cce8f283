package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A gross-rate optimisation notice: the store's gross rate fell short of its goal on the
 * optimisation date, and these dishes are proposed for new prices.
 */
public class ProfitNoticeBean {
    private String storeName;
    private String optimizationDate;
    private String grossProfitRate;
    private String grossProfitRateGoal;
    private List<GrossProfitRateOptimizationNoticeDishsResponseListBean> grossProfitRateOptimizationNoticeDishsResponseList;

    public String getStoreName() {
        return storeName;
    }

    public String getOptimizationDate() {
        return optimizationDate;
    }

    public String getGrossProfitRate() {
        return grossProfitRate;
    }

    public String getGrossProfitRateGoal() {
        return grossProfitRateGoal;
    }

    public List<GrossProfitRateOptimizationNoticeDishsResponseListBean> getGrossProfitRateOptimizationNoticeDishsResponseList() {
        return grossProfitRateOptimizationNoticeDishsResponseList;
    }

    public static class GrossProfitRateOptimizationNoticeDishsResponseListBean {
        private String dishName;

        public String getDishName() {
            return dishName;
        }
    }
}
