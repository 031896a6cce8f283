/*
 * A read-only row of the sent list: the transfer id, the department, the applicant, the sender and
 * the send date. The date is kept as text, so sorting by it orders the characters.
 */
package com.galrovio.canboss.model.bean;

/**
 * A delivered transfer order in the sent list.
 */
public class DeliverSendedData {
    private long transferId;
    private String fromDeptName;
    private String applyMan;
    private String sendMan;
    private String sendDate;

    public long getTransferId() {
        return transferId;
    }

    public String getFromDeptName() {
        return fromDeptName;
    }

    public String getApplyMan() {
        return applyMan;
    }

    public String getSendMan() {
        return sendMan;
    }

    public String getSendDate() {
        return sendDate;
    }
}
