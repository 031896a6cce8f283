package com.galrovio.canboss.model.bean;

/**
 * A row of a waiting material's detail: a material (section) or a department that asked for it.
 */
public class DeliverWaitingDept {
    public String name;
    public double num;
    public String unit;
    public boolean isSecction;
}
