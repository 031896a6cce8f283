/*
 * Carries one order as read-only data: the meal id, table, open date and payment name, then the
 * total, discount and paid amounts and the list of dishes. Only getters exist, so nothing here
 * changes a field once it is filled.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One order: table, time, payment, amounts and its dishes.
 */
public class RevenueOrderDetailBean {
    private long mealId;
    private String tableName;
    private String openDate;
    private String paymentName;
    private double totalAmount;
    private double discountAmount;
    private double paidAmount;
    private List<DishListBean> dishList;

    public long getMealId() {
        return mealId;
    }

    public String getTableName() {
        return tableName;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public List<DishListBean> getDishList() {
        return dishList;
    }

    public static class DishListBean {
        private String dishName;
        /**
         * The dish count is text, not a number, so it must be parsed before any arithmetic.
         */
        private String dishNum;
        private String unitName;
        private double amount;

        public String getDishName() {
            return dishName;
        }

        public String getDishNum() {
            return dishNum;
        }

        public String getUnitName() {
            return unitName;
        }

        public double getAmount() {
            return amount;
        }
    }
}
