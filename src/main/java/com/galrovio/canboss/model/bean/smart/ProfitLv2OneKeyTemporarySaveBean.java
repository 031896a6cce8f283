package com.galrovio.canboss.model.bean.smart;

/**
 * What the adjusted prices would give: the gross rate (percent) and the day they take effect.
 */
public class ProfitLv2OneKeyTemporarySaveBean {
    private String grossProfitRate;
    private String takeEffectDate;

    public String getGrossProfitRate() {
        return grossProfitRate;
    }

    public String getTakeEffectDate() {
        return takeEffectDate;
    }
}
