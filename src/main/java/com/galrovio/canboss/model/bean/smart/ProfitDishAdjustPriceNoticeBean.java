/*
 * Read-only record of a dish price adjustment notice: the store name, the operation and effective
 * dates, the person who changed the prices, and a list of nested per-dish records with original
 * and adjusted prices. It has getters only, so everything is filled from outside.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A dish price adjustment notice: the store, when the prices were changed and take effect, who
 * changed them, and each dish's original and adjusted price.
 */
public class ProfitDishAdjustPriceNoticeBean {
    private String storeName;
    private String modifyPriceOperationDate;
    private String modifyPriceTakeDate;
    private String modifyPricePerson;
    /**
     * Null when absent, so iterating the getter's result without a check would throw.
     */
    private List<DishModifyPriceNoticeDishsResponseListBean> dishModifyPriceNoticeDishsResponseList;

    public String getStoreName() {
        return storeName;
    }

    public String getModifyPriceOperationDate() {
        return modifyPriceOperationDate;
    }

    public String getModifyPriceTakeDate() {
        return modifyPriceTakeDate;
    }

    public String getModifyPricePerson() {
        return modifyPricePerson;
    }

    public List<DishModifyPriceNoticeDishsResponseListBean> getDishModifyPriceNoticeDishsResponseList() {
        return dishModifyPriceNoticeDishsResponseList;
    }

    public static class DishModifyPriceNoticeDishsResponseListBean {
        private String dishName;
        /**
         * Prices are Strings, not numbers, so comparing or summing them needs parsing first.
         */
        private String originalPrice;
        private String adjustedPrice;

        public String getDishName() {
            return dishName;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getAdjustedPrice() {
            return adjustedPrice;
        }
    }
}
