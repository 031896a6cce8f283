package com.galrovio.canboss.model.bean.smart;

/**
 * The days LV3 data can be asked for: from its activation to yesterday (yyyy-MM-dd).
 */
public class ProfitLv3ActivationDateBean {
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
