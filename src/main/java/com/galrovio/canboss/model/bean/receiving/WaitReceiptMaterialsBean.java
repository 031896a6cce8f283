package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * The materials of a receipt.
 */
public class WaitReceiptMaterialsBean {
    private List<ReceiptMaterialDetailResponseBean> materialList;

    public List<ReceiptMaterialDetailResponseBean> getMaterialList() {
        return materialList;
    }

    /** A material with the states of its lines, comma separated (0 open, 1 received, 2 refused, 3 short). */
    public static class ReceiptMaterialDetailResponseBean {
        private long materialId;
        private String materialName;
        private String receiptStatus;

        public long getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getReceiptStatus() {
            return receiptStatus;
        }
    }
}
