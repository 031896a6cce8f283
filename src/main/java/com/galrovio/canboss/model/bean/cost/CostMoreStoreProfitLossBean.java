/*
 * Carries the profit and loss totals across stores, then one entry per store with its id, name,
 * amount and rate. Amounts and rates are kept as text, so callers must parse them before comparing
 * or adding.
 */
package com.galrovio.canboss.model.bean.cost;

import java.util.List;

/**
 * Profit and loss of each store (amounts in yuan, rates in percent).
 */
public class CostMoreStoreProfitLossBean {
    private String profitLostAmount;
    private String profitLostRate;
    private List<TenantProfitLostDetailResponseListBean> tenantProfitLostDetailResponseList;

    public String getProfitLostAmount() {
        return profitLostAmount;
    }

    public String getProfitLostRate() {
        return profitLostRate;
    }

    public List<TenantProfitLostDetailResponseListBean> getTenantProfitLostDetailResponseList() {
        return tenantProfitLostDetailResponseList;
    }

    public static class TenantProfitLostDetailResponseListBean {
        /**
         * Boxed Long, so a missing id can be null; unboxing a null id to long throws a
         * NullPointerException.
         */
        private Long storeId;
        private String storeName;
        private String profitLostAmount;
        private String profitLostRate;

        public Long getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getProfitLostAmount() {
            return profitLostAmount;
        }

        public String getProfitLostRate() {
            return profitLostRate;
        }
    }
}
