package com.galrovio.canboss.model.bean.requestbean;

import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;

import java.util.List;

/**
 * A purchase request as it is submitted: a department's dishes and materials for one delivery
 * date and time section (1 morning, 2 afternoon).
 */
public class PurchaseApplyReq {
    private long departmentId;
    private String deliveryDate;
    private int deliveryTimeSection;
    private List<PurchaseDishDetailLisBean.DishListBean> dishList;
    private List<PurchaseMaterialListBean.MaterialListBean> materialList;

    public PurchaseApplyReq(long departmentId, String deliveryDate, int deliveryTimeSection,
                            List<PurchaseDishDetailLisBean.DishListBean> dishList,
                            List<PurchaseMaterialListBean.MaterialListBean> materialList) {
        this.departmentId = departmentId;
        this.deliveryDate = deliveryDate;
        this.deliveryTimeSection = deliveryTimeSection;
        this.dishList = dishList;
        this.materialList = materialList;
    }
}
