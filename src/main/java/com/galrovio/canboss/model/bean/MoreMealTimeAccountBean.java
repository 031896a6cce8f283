package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * The meal-time account of a store (or of all the user's stores): today's income and today's
 * amount per pay method.
 */
public class MoreMealTimeAccountBean {
    private String todayAmount;
    private List<PayTodayAmountBean> payTodayAmount;

    public String getTodayAmount() {
        return todayAmount;
    }

    public List<PayTodayAmountBean> getPayTodayAmount() {
        return payTodayAmount;
    }

    public static class PayTodayAmountBean {
        private String id;
        private String title;
        private String number;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }
    }
}
