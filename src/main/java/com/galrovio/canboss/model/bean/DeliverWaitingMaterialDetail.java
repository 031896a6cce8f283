package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One material of a class waiting to be delivered, with the departments that asked for it.
 */
public class DeliverWaitingMaterialDetail {
    private String name;
    private double num;
    private String unit;
    private List<DeliverWaitingDept> deptList;

    public String getName() {
        return name;
    }

    public double getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    public List<DeliverWaitingDept> getDeptList() {
        return deptList;
    }
}
