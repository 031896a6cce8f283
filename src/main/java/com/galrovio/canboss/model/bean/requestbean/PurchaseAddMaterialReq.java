/*
 * Describes one material added by hand to a self-purchase: its name, unit, category and class ids,
 * quantity and amount. It has setters only.
 */
package com.galrovio.canboss.model.bean.requestbean;

/**
 * A material bought off the catalogue for a self-purchase (临时添加物料).
 */
public class PurchaseAddMaterialReq {
    private String unitName;
    /**
     * The category id is an int while the class id is a long, so the two are not interchangeable.
     */
    private int materialCategoryId;
    private long materialClassId;
    private String materialName;
    private double quantity;
    private double amount;

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setMaterialCategoryId(int materialCategoryId) {
        this.materialCategoryId = materialCategoryId;
    }

    public void setMaterialClassId(long materialClassId) {
        this.materialClassId = materialClassId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
