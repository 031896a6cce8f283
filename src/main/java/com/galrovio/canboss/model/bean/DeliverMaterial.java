/*
 * Carries one material line with four quantities. num and applyQuantity are boxed and can be
 * changed through setters, so a caller can edit them in place. returnQuantity and sendQuantity are
 * primitive and have only getters.
 */
package com.galrovio.canboss.model.bean;

/**
 * A material line of the waiting list (by class) or of a stall's return.
 */
public class DeliverMaterial {
    private long materialClassId;
    private long materialId;
    private String name;
    private String unit;
    /**
     * Boxed, so null stays distinct from 0.0; unboxing a null value here throws
     * NullPointerException.
     */
    private Double num;
    private Double applyQuantity;
    /**
     * Primitive, so a value that was never filled reads as 0.0 rather than null.
     */
    private double returnQuantity;
    private double sendQuantity;

    public long getMaterialClassId() {
        return materialClassId;
    }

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

    public double getReturnQuantity() {
        return returnQuantity;
    }

    public double getSendQuantity() {
        return sendQuantity;
    }
}
