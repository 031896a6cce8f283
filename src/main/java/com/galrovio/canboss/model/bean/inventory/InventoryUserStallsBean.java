/*
 * Read-only record of a department the user may count, with its id, name, a day string and two
 * flags; it has getters only, so its values are filled from outside.
 */
package com.galrovio.canboss.model.bean.inventory;

/**
 * A department (stall) the user may count, as getUserStallsList hands it out.
 */
public class InventoryUserStallsBean {
    private long departmentId;
    private String departmentName;
    private String today;
    private boolean isWarehouse;
    private boolean isSelected;

    public long getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getToday() {
        return today;
    }

    public boolean getIsWarehouse() {
        return isWarehouse;
    }

    public boolean getIsSelected() {
        return isSelected;
    }
}
