package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * The price adjustment of a gross-profit optimisation: its date, the gross rate the adjusted prices
 * give, who adjusted them and when they take effect, the operation state (1 to adjust, 2 adjusted
 * and not yet in effect, 3 expired, 4 in effect) and each dish's prices.
 */
public class ProfitDishPriceAdjustBean {
    private String optimizationDate;
    private String grossProfitEstimate;
    private String modifyPricePerson;
    private String takeEffectDate;
    private int operationType;
    private List<StoreDishModifypriceDetailListResponseListBean> storeDishModifypriceDetailListResponseList;

    public String getOptimizationDate() {
        return optimizationDate;
    }

    public String getGrossProfitEstimate() {
        return grossProfitEstimate;
    }

    public String getModifyPricePerson() {
        return modifyPricePerson;
    }

    public String getTakeEffectDate() {
        return takeEffectDate;
    }

    public int getOperationType() {
        return operationType;
    }

    public List<StoreDishModifypriceDetailListResponseListBean> getStoreDishModifypriceDetailListResponseList() {
        return storeDishModifypriceDetailListResponseList;
    }

    /** One dish: its prices, and (not sent) whether its ruler is open and its box is being typed in. */
    public static class StoreDishModifypriceDetailListResponseListBean {
        private long dishId;
        private String dishName;
        private String originalPrice;
        private String currentPrice;
        private String suggestedPrice;
        private String adjustedPrice;
        private transient boolean showProgress;
        private transient boolean inputValueChange;

        public String getDishName() {
            return dishName;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getSuggestedPrice() {
            return suggestedPrice;
        }

        public String getAdjustedPrice() {
            return adjustedPrice;
        }

        public void setAdjustedPrice(String adjustedPrice) {
            this.adjustedPrice = adjustedPrice;
        }

        public boolean isShowProgress() {
            return showProgress;
        }

        public void setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
        }

        public boolean isInputValueChange() {
            return inputValueChange;
        }

        public void setInputValueChange(boolean inputValueChange) {
            this.inputValueChange = inputValueChange;
        }
    }
}
