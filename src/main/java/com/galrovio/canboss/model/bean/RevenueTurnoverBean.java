/*
 * Holds the revenue home figures as read-only data: one turnover total, a list pairing each
 * payment method name with its amount, and a list of dish categories each with an id, a name and a
 * rate. The class only returns what it was filled with; it sums or checks nothing.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * The revenue home: the turnover, what each payment method took, and each dish category's share (a fraction).
 */
public class RevenueTurnoverBean {
    private double turnover;
    private List<PaymentAmountResultListBean> paymentAmountResultList;
    private List<DishSaleResultListBean> dishSaleResultList;

    public double getTurnover() {
        return turnover;
    }

    public List<PaymentAmountResultListBean> getPaymentAmountResultList() {
        return paymentAmountResultList;
    }

    public List<DishSaleResultListBean> getDishSaleResultList() {
        return dishSaleResultList;
    }

    public static class PaymentAmountResultListBean {
        private String paymentName;
        private double amount;

        public String getPaymentName() {
            return paymentName;
        }

        public double getAmount() {
            return amount;
        }
    }

    public static class DishSaleResultListBean {
        private String classId;
        private String dishName;
        /**
         * The category's share as a fraction, e.g. 0.25 for a quarter.
         */
        private double discountRate;

        public String getClassId() {
            return classId;
        }

        public String getDishName() {
            return dishName;
        }

        public double getDiscountRate() {
            return discountRate;
        }
    }
}
