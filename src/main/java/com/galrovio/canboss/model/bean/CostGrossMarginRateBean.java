/*
 * Holds one store's read-only gross-margin figures: its totals plus a list of dish-category rows.
 * Each row pairs an id and title with one numeric figure.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One store's gross margin by dish category (rates are fractions).
 */
public class CostGrossMarginRateBean {
    private double cost;
    private double grossMarginRate;
    private List<DishesTypeListBean> dishesTypeList;

    public double getCost() {
        return cost;
    }

    public double getGrossMarginRate() {
        return grossMarginRate;
    }

    public List<DishesTypeListBean> getDishesTypeList() {
        return dishesTypeList;
    }

    public static class DishesTypeListBean {
        private String id;
        private String title;
        /**
         * Kept as a double, unlike the text figures of other beans; this class only carries the
         * value and does not interpret it.
         */
        private double number;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getNumber() {
            return number;
        }
    }
}
