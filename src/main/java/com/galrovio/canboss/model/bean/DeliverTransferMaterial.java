/*
 * Holds one material row of a transfer order. num and applyQuantity are boxed and can be changed
 * in place through setters, while sendQuantity is a primitive with only a getter.
 */
package com.galrovio.canboss.model.bean;

/**
 * A material of a transfer order: applied, to send (num) and sent quantities.
 */
public class DeliverTransferMaterial {
    private long materialId;
    private String name;
    private String unit;
    /**
     * Boxed, so null is possible; check it before unboxing to avoid a NullPointerException.
     */
    private Double num;
    private Double applyQuantity;
    /**
     * Primitive, so it reads 0.0 when never filled.
     */
    private double sendQuantity;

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
}
