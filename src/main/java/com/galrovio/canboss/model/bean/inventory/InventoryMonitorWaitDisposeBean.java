/*
 * Holds one page of counts waiting for supervision and the page count. Each entry gives a count
 * id, category id, department, created date, counter name and amount, all read-only.
 */
package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * A page of counts waiting for the supervisor or supervised, and the number of pages.
 */
public class InventoryMonitorWaitDisposeBean {
    private int pages;
    private List<SelfDocumentListBean> result;

    public int getPages() {
        return pages;
    }

    public List<SelfDocumentListBean> getResult() {
        return result;
    }

    /**
     * Summary of one waiting count; it holds no material lines.
     */
    public static class SelfDocumentListBean {
        private long countId;
        private int categoryId;
        private String departmentName;
        private String createdDate;
        private String inventoryName;
        private double amount;

        public long getCountId() {
            return countId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getInventoryName() {
            return inventoryName;
        }

        public double getAmount() {
            return amount;
        }
    }
}
