/*
 * Read-only record of a receiving department: its name and id, the id and type code of its top
 * department, and a selection flag. It has getters only.
 */
package com.galrovio.canboss.model.bean.receiving;

/**
 * A department that receives goods.
 */
public class ReceivingDepartmentsBean {
    private String departmentName;
    private long departmentId;
    private long topDepartmentId;
    private int topDepartmentType;
    private boolean isSelected;

    public String getDepartmentName() {
        return departmentName;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public long getTopDepartmentId() {
        return topDepartmentId;
    }

    public int getTopDepartmentType() {
        return topDepartmentType;
    }

    public boolean getIsSelected() {
        return isSelected;
    }
}
