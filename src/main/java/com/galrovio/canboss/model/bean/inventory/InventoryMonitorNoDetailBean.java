/*
 * Holds one submitted count for supervision. The header fields (ids, status, dates, the counting
 * and supervising names, the amounts) are read-only, while each material line can have its counted
 * quantity, its 损益 quantity and its remarks changed in place. getMaterialList returns the list
 * field itself, so such edits land in this bean.
 */
package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * A submitted count as the supervisor sees it: who counted, the amount, its 损益 and each
 * material's counted quantity and 损益 quantity against the book stock.
 */
public class InventoryMonitorNoDetailBean {
    private long countId;
    private int categoryId;
    private int statusId;
    private String departmentName;
    private String countDate;
    private String createdDate;
    private String confirmDate;
    private String inventoryName;
    private String supervisionName;
    private double amount;
    private double profitLostAmount;
    private List<MaterialListBean> materialList;

    public long getCountId() {
        return countId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getCountDate() {
        return countDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public String getInventoryName() {
        return inventoryName;
    }

    public String getSupervisionName() {
        return supervisionName;
    }

    public double getAmount() {
        return amount;
    }

    public double getProfitLostAmount() {
        return profitLostAmount;
    }

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public static class MaterialListBean {
        private long materialId;
        private String materialName;
        private String unitName;
        /**
         * Boxed, so a material with no counted quantity can be null; the 损益 quantity below is
         * primitive and starts at 0.
         */
        private Double quantity;
        private double profitlostQuantity;
        private String remarks;

        public long getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getUnitName() {
            return unitName;
        }

        public Double getQuantity() {
            return quantity;
        }

        /**
         * Takes a primitive double that is boxed on store, so this setter can set any number but
         * cannot put back null.
         */
        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public double getProfitlostQuantity() {
            return profitlostQuantity;
        }

        /**
         * Stored as given; nothing here derives it from the quantity and the book stock.
         */
        public void setProfitlostQuantity(double profitlostQuantity) {
            this.profitlostQuantity = profitlostQuantity;
        }

        public String getRemarks() {
            return remarks;
        }

        /**
         * Accepts null or empty text; no check is made.
         */
        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
