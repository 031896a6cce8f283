/*
 * Holds one store's profit and loss per material, with quantity, unit, rate and amount all kept as
 * text. Nothing here assigns the fields, so each stays null unless something sets it by
 * reflection.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * Yesterday's profit and loss of a store by material.
 */
public class ProfitLv3StoreMaterialLossBean {
    /**
     * The getter returns this same list, not a copy. It is null when nothing filled it, so callers
     * must check before iterating.
     */
    private List<StoreProfitLostDetailListResponseListBean> storeProfitLostDetailListResponseList;

    public List<StoreProfitLostDetailListResponseListBean> getStoreProfitLostDetailListResponseList() {
        return storeProfitLostDetailListResponseList;
    }

    /**
     * One material's row, with every value a String so the text shown is exactly the text
     * received.
     */
    public static class StoreProfitLostDetailListResponseListBean {
        private String materialName;
        private String profitLostQuantity;
        private String materialUnit;
        private String profitLostRate;
        private String profitLostAmount;

        public String getMaterialName() {
            return materialName;
        }

        public String getProfitLostQuantity() {
            return profitLostQuantity;
        }

        public String getMaterialUnit() {
            return materialUnit;
        }

        public String getProfitLostRate() {
            return profitLostRate;
        }

        public String getProfitLostAmount() {
            return profitLostAmount;
        }
    }
}
