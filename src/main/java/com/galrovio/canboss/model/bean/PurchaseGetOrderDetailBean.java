/*
 * Carries the detail of one purchase request as getter-only values: its department, default
 * delivery date and time section, reviewer name, request date, auto-review flag and status. It
 * also holds two line lists, the dishes and the materials, and the material lines reuse the line
 * type of PurchaseMaterialListBean.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One purchase request (申购单): status 1 not ordered, 3 ordered, 4 voided.
 */
public class PurchaseGetOrderDetailBean {
    private String departmentName;
    private String defaultDeliveryDate;
    private int defaultDeliveryTimeSection;
    private String verifiedUserName;
    private String applyPurchaseDate;
    private boolean isAutoVerify;
    private int status;
    private List<PurchaseAddDishGetDishDetailBean> dishList;
    private List<PurchaseMaterialListBean.MaterialListBean> materialList;

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDefaultDeliveryDate() {
        return defaultDeliveryDate;
    }

    public int getDefaultDeliveryTimeSection() {
        return defaultDeliveryTimeSection;
    }

    public String getVerifiedUserName() {
        return verifiedUserName;
    }

    public String getApplyPurchaseDate() {
        return applyPurchaseDate;
    }

    public boolean getIsAutoVerify() {
        return isAutoVerify;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Neither list getter guards against null, so callers must check for a missing list before
     * iterating.
     */
    public List<PurchaseAddDishGetDishDetailBean> getDishList() {
        return dishList;
    }

    public List<PurchaseMaterialListBean.MaterialListBean> getMaterialList() {
        return materialList;
    }
}
