package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * A new allocation order: stock moves from fromProductLineId to toProductLineId; operType is the
 * allocation type (1 领料 from the warehouse, 2 调拨 between departments).
 */
public class InventoryAllocationConfirmSubmitBean {
    private long fromProductLineId;
    private long toProductLineId;
    private int operType;
    private List<MaterialListBean> materialList;

    public void setFromProductLineId(long fromProductLineId) {
        this.fromProductLineId = fromProductLineId;
    }

    public void setToProductLineId(long toProductLineId) {
        this.toProductLineId = toProductLineId;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    public static class MaterialListBean {
        private long materialId;
        private Double num;

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public void setNum(Double num) {
            this.num = num;
        }
    }
}
