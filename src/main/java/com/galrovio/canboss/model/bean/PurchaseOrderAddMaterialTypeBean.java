package com.galrovio.canboss.model.bean;

/**
 * A material type (class) a department can buy from.
 */
public class PurchaseOrderAddMaterialTypeBean {
    private long materialTypeId;
    private String materialTypeName;

    public long getMaterialTypeId() {
        return materialTypeId;
    }

    public String getMaterialTypeName() {
        return materialTypeName;
    }
}
