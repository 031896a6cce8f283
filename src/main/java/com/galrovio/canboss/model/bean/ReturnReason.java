package com.galrovio.canboss.model.bean;

/**
 * A reason to return goods to a supplier (id 0 is the local "other reason").
 */
public class ReturnReason {
    private Long reasonId;
    private String reasonName;

    public Long getReasonId() {
        return reasonId;
    }

    public void setReasonId(Long reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }
}
