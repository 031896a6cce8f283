package com.galrovio.canboss.model.bean;

/**
 * A material class of the return picker.
 */
public class ReturnMaterialClass {
    private long materialClassId;
    private String materialClassName;

    public long getMaterialClassId() {
        return materialClassId;
    }

    public String getMaterialClassName() {
        return materialClassName;
    }
}
