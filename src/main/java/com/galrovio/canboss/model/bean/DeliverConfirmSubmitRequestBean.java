/*
 * Builds a write-only confirmation request. A caller sets the order id and a list of
 * MaterialListBean rows, each a material id with its quantity. There are only setters, so the
 * object is filled here and never read back through this class.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * A delivery or return confirmation: the order id and each material's quantity.
 */
public class DeliverConfirmSubmitRequestBean {
    private long transferId;
    private List<MaterialListBean> materialList;

    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    public static class MaterialListBean {
        private long materialId;
        /**
         * Boxed, so a row can carry null instead of 0.0 when no quantity was set.
         */
        private Double num;

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public void setNum(Double num) {
            this.num = num;
        }
    }
}
