/*
 * Lists a store's problem dishes for one day. Each entry carries its own flags saying why it is
 * listed, and the whole thing is read only through getters.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * The dishes of a store whose gross rate was abnormal on a day, or that lack a cost card or price.
 */
public class ProfitStoreDateGrossRateExceptionBean {
    private List<ExDishesBean> exDishes;

    public List<ExDishesBean> getExDishes() {
        return exDishes;
    }

    public static class ExDishesBean {
        /**
         * A boxed Long, so a missing id reads as null; unboxing it straight into a long would
         * throw.
         */
        private Long dishId;
        private String dishName;
        private String grossProfitRate;
        /**
         * Together with hasPrice, this lets a row say what is missing rather than only showing an
         * odd gross rate.
         */
        private boolean hasCostCard;
        private boolean hasPrice;
        private String quantity;
        private String unitName;
        /**
         * Decides per dish whether an ignore action is offered.
         */
        private boolean showIgnore;

        public Long getDishId() {
            return dishId;
        }

        public String getDishName() {
            return dishName;
        }

        public String getGrossProfitRate() {
            return grossProfitRate;
        }

        public boolean isHasCostCard() {
            return hasCostCard;
        }

        public boolean isHasPrice() {
            return hasPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getUnitName() {
            return unitName;
        }

        public boolean isShowIgnore() {
            return showIgnore;
        }
    }
}
