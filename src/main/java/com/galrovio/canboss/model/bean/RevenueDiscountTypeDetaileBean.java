/*
 * Holds one page of a discount method's orders as read-only data. pages gives how many pages
 * exist, and result carries the table count, the discount total and the orders on this page. No
 * constructor or setter here writes any field, so each value stays as the object was filled.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * The orders of one discount method, a page at a time.
 */
public class RevenueDiscountTypeDetaileBean {
    /**
     * The total page count; this class holds no index of the current page.
     */
    private int pages;
    private ResultBean result;

    public int getPages() {
        return pages;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int tableNum;
        private double discountMoney;
        private List<DiscountTypeDetailListBean> discountTypeDetailList;

        public int getTableNum() {
            return tableNum;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public List<DiscountTypeDetailListBean> getDiscountTypeDetailList() {
            return discountTypeDetailList;
        }

        /**
         * One order under the discount method: its meal id, table, amount, the reason and operator
         * given for it, and the open date as text.
         */
        public static class DiscountTypeDetailListBean {
            private long mealId;
            private String tableName;
            private double discountAmount;
            private String operationReason;
            private String openDate;
            private String operationName;

            public long getMealId() {
                return mealId;
            }

            public String getTableName() {
                return tableName;
            }

            public double getDiscountAmount() {
                return discountAmount;
            }

            public String getOperationReason() {
                return operationReason;
            }

            public String getOpenDate() {
                return openDate;
            }

            public String getOperationName() {
                return operationName;
            }
        }
    }
}
