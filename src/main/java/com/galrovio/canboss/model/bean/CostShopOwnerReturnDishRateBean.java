/*
 * Wraps a paged list of one store's returned dishes. pages carries the page count, and result
 * holds the summary count and rate plus the dish rows. Each dish row keeps every value as a
 * String, including quantity, money and date. Callers must parse those strings before doing
 * arithmetic or ordering, and the class only exposes getters.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One store's returned dishes, a page at a time (the rate is a fraction).
 */
public class CostShopOwnerReturnDishRateBean {
    private int pages;
    private ResultBean result;

    public int getPages() {
        return pages;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int returnCount;
        private double returnRate;
        private List<ReturnDishListBean> returnDishList;

        public int getReturnCount() {
            return returnCount;
        }

        public double getReturnRate() {
            return returnRate;
        }

        public List<ReturnDishListBean> getReturnDishList() {
            return returnDishList;
        }

        public static class ReturnDishListBean {
            private String dishName;
            /**
             * The quantity is text and goes with unitName; parse it before any sum.
             */
            private String dishNum;
            private String unitName;
            /**
             * The money is text too, so comparing two of these strings orders them by characters,
             * not by amount.
             */
            private String money;
            private String tableName;
            private String operator;
            /**
             * The date is text, so any sorting by it is by characters.
             */
            private String returnDate;
            private String reason;

            public String getDishName() {
                return dishName;
            }

            public String getDishNum() {
                return dishNum;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getMoney() {
                return money;
            }

            public String getTableName() {
                return tableName;
            }

            public String getOperator() {
                return operator;
            }

            public String getReturnDate() {
                return returnDate;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
