package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * What waits to be delivered from the store's warehouse: by stall and by material class.
 */
public class DeliverWaitingData {
    private List<DeliverWaitingStall> transferDataList;
    private List<DeliverMaterial> materialList;

    public List<DeliverWaitingStall> getTransferDataList() {
        return transferDataList;
    }

    public List<DeliverMaterial> getMaterialList() {
        return materialList;
    }
}
