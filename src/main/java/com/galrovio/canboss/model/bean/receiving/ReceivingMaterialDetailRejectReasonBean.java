package com.galrovio.canboss.model.bean.receiving;

/**
 * A reason to refuse a line or report it short (id 0: the reason typed in).
 */
public class ReceivingMaterialDetailRejectReasonBean {
    private long reasonId;
    private String reason;

    public long getReasonId() {
        return reasonId;
    }

    public void setReasonId(long reasonId) {
        this.reasonId = reasonId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
