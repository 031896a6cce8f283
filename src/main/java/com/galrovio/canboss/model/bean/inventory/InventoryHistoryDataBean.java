/*
 * Holds one stocktake count as read-only values: its id, a category id, the department name, the
 * count date as text and a status id.
 */
package com.galrovio.canboss.model.bean.inventory;

/**
 * A count in the stocktake history.
 */
public class InventoryHistoryDataBean {
    private long countId;
    private int categoryId;
    private String departmentName;
    private String countDate;
    private int statusId;

    public long getCountId() {
        return countId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getCountDate() {
        return countDate;
    }

    public int getStatusId() {
        return statusId;
    }
}
