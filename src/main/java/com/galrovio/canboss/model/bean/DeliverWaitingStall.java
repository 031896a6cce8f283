/*
 * A read-only row for one stall's request in the waiting list: the transfer id, the requesting
 * department, the applicant and the apply date as text.
 */
package com.galrovio.canboss.model.bean;

/**
 * A stall's transfer request waiting to be delivered.
 */
public class DeliverWaitingStall {
    private long transferId;
    private String fromDeptName;
    private String applyMan;
    private String applyDate;

    public long getTransferId() {
        return transferId;
    }

    public String getFromDeptName() {
        return fromDeptName;
    }

    public String getApplyMan() {
        return applyMan;
    }

    public String getApplyDate() {
        return applyDate;
    }
}
