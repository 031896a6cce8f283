/*
 * Holds a read-only gross-margin summary for a selection of stores. It has totals for the whole
 * selection plus one StoreListBean per store with the same two figures. The class has no setters
 * or constructors, so it never assigns these fields itself; callers only read them.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * Gross margin before discount per store (rates are fractions).
 */
public class CostBossGrossMarginRateBean {
    private double cost;
    private double grossMarginRate;
    /**
     * Not initialized here, so it stays null unless something outside this class fills it.
     */
    private List<StoreListBean> storeList;

    public double getCost() {
        return cost;
    }

    public double getGrossMarginRate() {
        return grossMarginRate;
    }

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public static class StoreListBean {
        private long storeId;
        private String storeName;
        private double cost;
        private double grossMarginRate;

        public long getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public double getCost() {
            return cost;
        }

        public double getGrossMarginRate() {
            return grossMarginRate;
        }
    }
}
