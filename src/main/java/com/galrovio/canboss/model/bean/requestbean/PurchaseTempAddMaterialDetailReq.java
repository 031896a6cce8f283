/*
 * Query for one material class, carrying the ids of materials to leave out and a name string; each
 * field has a getter and a setter.
 */
package com.galrovio.canboss.model.bean.requestbean;

/**
 * The materials of one class for a self-purchase, less those already on the receipt.
 */
public class PurchaseTempAddMaterialDetailReq {
    private long materialClass;
    /**
     * A primitive array that the getter hands back as the same array, so changes made through it
     * reach this request.
     */
    private long[] materialId;
    private String materialName;

    public long getMaterialClass() {
        return materialClass;
    }

    public void setMaterialClass(long materialClass) {
        this.materialClass = materialClass;
    }

    public long[] getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long[] materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }
}
