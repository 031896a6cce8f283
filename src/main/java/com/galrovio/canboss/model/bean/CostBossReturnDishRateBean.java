/*
 * Holds a read-only summary of returned dishes across stores: a total count and rate, then one
 * ReturnRateListBean per store. The per-store rows carry the money returned, not a count, so the
 * totals and the rows measure different things.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * Returned dishes per store (rates are fractions).
 */
public class CostBossReturnDishRateBean {
    private int returnCount;
    private double returnRate;
    private List<ReturnRateListBean> returnRateList;

    public int getReturnCount() {
        return returnCount;
    }

    public double getReturnRate() {
        return returnRate;
    }

    public List<ReturnRateListBean> getReturnRateList() {
        return returnRateList;
    }

    public static class ReturnRateListBean {
        private long storeId;
        private String storeName;
        /**
         * The amount returned in money, not a number of dishes like the summary's returnCount.
         */
        private double returnMoney;
        private double returnRate;

        public long getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public double getReturnMoney() {
            return returnMoney;
        }

        public double getReturnRate() {
            return returnRate;
        }
    }
}
