package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * The dishes of a purchase request being built.
 */
public class PurchaseDishDetailLisBean {
    private List<DishListBean> dishList;

    public List<DishListBean> getDishList() {
        return dishList;
    }

    /**
     * One dish line: selectDishNumber is the quantity to buy for, dishNum the suggestion (may be
     * null). Dishes without a cost card cannot be converted into materials.
     */
    public static class DishListBean {
        private long dishId;
        private String dishName;
        private String dishUnitName;
        private boolean isExistCostCard;
        private BigDecimal selectDishNumber = new BigDecimal(0);
        private BigDecimal dishNum;
        private boolean delete;

        public DishListBean() {
        }

        /** The line of a dish chosen in the dish search, with the quantity chosen there. */
        public DishListBean(PurchaseAddDishGetDishDetailBean dish) {
            dishId = dish.getDishId();
            dishName = dish.getDishName();
            dishUnitName = dish.getDishUnitName();
            isExistCostCard = dish.getIsExistCostCard();
            selectDishNumber = dish.getDishNum();
        }

        public long getDishId() {
            return dishId;
        }

        public String getDishName() {
            return dishName;
        }

        public String getDishUnitName() {
            return dishUnitName;
        }

        public boolean isIsExistCostCard() {
            return isExistCostCard;
        }

        public BigDecimal getSelectDishNumber() {
            return selectDishNumber == null ? new BigDecimal(0) : selectDishNumber;
        }

        public void setSelectDishNumber(BigDecimal selectDishNumber) {
            this.selectDishNumber = selectDishNumber;
        }

        public BigDecimal getDishNum() {
            return dishNum;
        }

        public boolean getDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }
    }
}
