/*
 * Pairs one material's name with a list of dishes, each giving the quantity sold and the standard
 * quantity for that material. Both quantities are kept as text, so a caller can compare them only
 * after parsing.
 */
package com.galrovio.canboss.model.bean.cost;

import java.util.List;

/**
 * One material's use per dish in a store: sold and standard quantities.
 */
public class CostStoreMaterialProfitLossBean {
    private String materialName;
    private List<StoreMaterialProfitLostDetailListResponseListBean> storeMaterialProfitLostDetailListResponseList;

    public String getMaterialName() {
        return materialName;
    }

    public List<StoreMaterialProfitLostDetailListResponseListBean> getStoreMaterialProfitLostDetailListResponseList() {
        return storeMaterialProfitLostDetailListResponseList;
    }

    /**
     * One dish's line for the material named above; it holds no material id of its own.
     */
    public static class StoreMaterialProfitLostDetailListResponseListBean {
        private String dishName;
        private String saleQuantity;
        private String standardQuantity;

        public String getDishName() {
            return dishName;
        }

        public String getSaleQuantity() {
            return saleQuantity;
        }

        public String getStandardQuantity() {
            return standardQuantity;
        }
    }
}
