package com.galrovio.canboss.model.bean.requestbean;

/**
 * The material classes of a self-purchase category (1 原材料, 2 易耗品, 3 固定资产), less the
 * materials already on the receipt.
 */
public class PurchaseTempAddMaterialTypeReq {
    private int materialCategory;
    private long[] materialId;

    public int getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(int materialCategory) {
        this.materialCategory = materialCategory;
    }

    public long[] getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long[] materialId) {
        this.materialId = materialId;
    }
}
