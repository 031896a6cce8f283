/*
 * Carries one store's profit and loss totals and one line per material, each with its id, name,
 * unit and its own quantity, rate and amount. Every figure is text, so parsing is left to the
 * caller; only the material id is a number.
 */
package com.galrovio.canboss.model.bean.cost;

import java.util.List;

/**
 * One store's profit and loss per material.
 */
public class CostStoreProfitLossBean {
    /**
     * Store-wide totals; they are not recomputed from the per-material lines below.
     */
    private String profitLostAmount;
    private String profitLostRate;
    private List<StoreProfitLostDetailListResponseListBean> storeProfitLostDetailListResponseList;

    public String getProfitLostAmount() {
        return profitLostAmount;
    }

    public String getProfitLostRate() {
        return profitLostRate;
    }

    public List<StoreProfitLostDetailListResponseListBean> getStoreProfitLostDetailListResponseList() {
        return storeProfitLostDetailListResponseList;
    }

    public static class StoreProfitLostDetailListResponseListBean {
        /**
         * Primitive, so it is 0 until filled and is never null.
         */
        private long materialId;
        private String materialName;
        private String materialUnit;
        private String profitLostQuantity;
        private String profitLostRate;
        private String profitLostAmount;

        public long getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getMaterialUnit() {
            return materialUnit;
        }

        public String getProfitLostQuantity() {
            return profitLostQuantity;
        }

        public String getProfitLostRate() {
            return profitLostRate;
        }

        public String getProfitLostAmount() {
            return profitLostAmount;
        }
    }
}
