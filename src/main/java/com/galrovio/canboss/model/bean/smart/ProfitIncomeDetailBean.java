package com.galrovio.canboss.model.bean.smart;

/**
 * The income of stores under profit management.
 */
public class ProfitIncomeDetailBean {

    /** One store's income on a day: turnover, gross rate (percent) and gross profit. */
    public static class IncomeStoreDetailResponseListBean {
        private String storeName;
        private String totalPrice;
        private String date;
        private String margin;
        private String profit;

        public String getStoreName() {
            return storeName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getDate() {
            return date;
        }

        public String getMargin() {
            return margin;
        }

        public String getProfit() {
            return profit;
        }
    }
}
