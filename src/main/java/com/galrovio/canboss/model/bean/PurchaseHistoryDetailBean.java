/*
 * Holds a page of purchase request rows, each with its id, date, department, creator and status,
 * all read through getters.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * A page of purchase requests (申购历史): each with its date, department, requester and status.
 */
public class PurchaseHistoryDetailBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        // Has no null guard, unlike the other page beans here: null comes back when no list was
        // set.
        return result;
    }

    /**
     * One history row, identified by applyPurchaseId.
     */
    public static class ResultBean {
        private long applyPurchaseId;
        private String applyPurchaseDate;
        private String departmentName;
        private String createrName;
        private int status;

        public long getApplyPurchaseId() {
            return applyPurchaseId;
        }

        public String getApplyPurchaseDate() {
            return applyPurchaseDate;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getCreaterName() {
            return createrName;
        }

        public int getStatus() {
            return status;
        }
    }
}
