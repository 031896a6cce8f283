/*
 * The read-only detail of one transfer order. It has a state code, the apply date, the requesting
 * department and the applicant, then its material rows as DeliverTransferMaterial.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One transfer order: its header and materials (state 1 waits to be delivered).
 */
public class DeliverTransferDetail {
    /**
     * A raw int code; the class gives no meaning to codes other than 1.
     */
    private int state;
    private String applyDate;
    private String fromDeptName;
    private String applyMan;
    private List<DeliverTransferMaterial> materialList;

    public int getState() {
        return state;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getFromDeptName() {
        return fromDeptName;
    }

    public String getApplyMan() {
        return applyMan;
    }

    public List<DeliverTransferMaterial> getMaterialList() {
        return materialList;
    }
}
