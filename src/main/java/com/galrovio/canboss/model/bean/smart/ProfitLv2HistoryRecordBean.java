package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A store's gross-profit optimisations, newest first.
 */
public class ProfitLv2HistoryRecordBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One optimisation: type 1 day target, 2 month target, 3 new pricing; result status below 4
     * done, 4 and above failed.
     */
    public static class ItemsBean {
        private Long optimizationId;
        private String optimizationDate;
        private int type;
        private String operateDate;
        private String grossProfitRateGoal;
        private int resultStatus;

        public Long getOptimizationId() {
            return optimizationId;
        }

        public String getOptimizationDate() {
            return optimizationDate;
        }

        public int getType() {
            return type;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public String getGrossProfitRateGoal() {
            return grossProfitRateGoal;
        }

        public int getResultStatus() {
            return resultStatus;
        }
    }
}
