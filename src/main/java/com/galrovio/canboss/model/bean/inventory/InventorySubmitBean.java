/*
 * Carries a stock count to the server: the count's id, the department, a status, and the counted
 * quantities of dishes and materials in two nested line types. Every class here has setters and no
 * getters, so callers fill each bean field by field and never read a value back through it.
 */
package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * A count as it is saved (statusId 1) or submitted (statusId 2).
 */
public class InventorySubmitBean {
    /**
     * Boxed, so it can be left null, while the primitive fields default to 0 when unset.
     */
    private Long countId;
    private long departmentId;
    private int statusId;
    private List<DishListBean> dishList;
    private List<MaterialListBean> materialList;

    public void setCountId(Long countId) {
        this.countId = countId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setDishList(List<DishListBean> dishList) {
        this.dishList = dishList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    public static class DishListBean {
        private long dishId;
        /**
         * Boxed, so a dish line can carry no quantity at all instead of 0.
         */
        private Double quantity;

        public void setDishId(long dishId) {
            this.dishId = dishId;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }
    }

    public static class MaterialListBean {
        private long materialId;
        /**
         * Boxed as on dish lines, so a material line can also carry no quantity instead of 0.
         */
        private Double quantity;
        private int isNetWeight;

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public void setIsNetWeight(int isNetWeight) {
            this.isNetWeight = isNetWeight;
        }
    }
}
