/*
 * Holds one allocation order as read back: its id, order type, state number, the store and
 * department names on each side, dates, the applicant and its materials. Each material carries
 * read-only sent, returned and current stock figures, and also two quantities, num and
 * applyQuantity, that have setters and so can be edited in place.
 */
package com.galrovio.canboss.model.bean.inventory;

import java.util.ArrayList;

/**
 * An allocation order: from which store and department (out) to which (in), its state (1 配货中,
 * 2 部分配货, 3 全部配货/已拒绝, 4 部分收货, 5 全部收货) and its materials.
 */
public class InventoryAllocationOrderDetailBean {
    private long transferId;
    private int orderType;
    /**
     * State as a plain int; the class does not check it against the values listed above.
     */
    private int state;
    private String storeName;
    private String inDeptName;
    private String toStoreName;
    private String outDeptName;
    private String countDate;
    private String applyDate;
    private String applyMan;
    private ArrayList<MaterialListBean> materialList;

    public long getTransferId() {
        return transferId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getState() {
        return state;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getInDeptName() {
        return inDeptName;
    }

    public String getToStoreName() {
        return toStoreName;
    }

    public String getOutDeptName() {
        return outDeptName;
    }

    public String getCountDate() {
        return countDate;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyMan() {
        return applyMan;
    }

    /**
     * Returns the list field itself, not a copy, so edits to the list or its items change this
     * order.
     */
    public ArrayList<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public static class MaterialListBean {
        private long materialId;
        private String name;
        private String unit;
        /**
         * Boxed, unlike the three quantities below, so num and applyQuantity can be null when no
         * value is set; unboxing a null one throws.
         */
        private Double num;
        private Double applyQuantity;
        /**
         * Primitives with no setters: they are 0 until filled and stay as received.
         */
        private double sendQuantity;
        private double returnQuantity;
        private double currentInventory;

        public long getMaterialId() {
            return materialId;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public Double getNum() {
            return num;
        }

        public void setNum(Double num) {
            this.num = num;
        }

        public Double getApplyQuantity() {
            return applyQuantity;
        }

        public void setApplyQuantity(Double applyQuantity) {
            this.applyQuantity = applyQuantity;
        }

        public double getSendQuantity() {
            return sendQuantity;
        }

        public double getReturnQuantity() {
            return returnQuantity;
        }

        public double getCurrentInventory() {
            return currentInventory;
        }
    }
}
