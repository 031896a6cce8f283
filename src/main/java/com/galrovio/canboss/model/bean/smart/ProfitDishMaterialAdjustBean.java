package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A dish of a gross-profit optimisation with the materials of its cost card: each material's share
 * of the dish cost (percent) and the quantity fed.
 */
public class ProfitDishMaterialAdjustBean {
    private String dishName;
    private List<StoreDishFeedingDetailListResponseListBean> storeDishFeedingDetailListResponseList;

    public String getDishName() {
        return dishName;
    }

    public List<StoreDishFeedingDetailListResponseListBean> getStoreDishFeedingDetailListResponseList() {
        return storeDishFeedingDetailListResponseList;
    }

    public static class StoreDishFeedingDetailListResponseListBean {
        private String materialName;
        private String costProportion;
        private String feedVolume;
        private String expendUnit;

        public String getMaterialName() {
            return materialName;
        }

        public String getCostProportion() {
            return costProportion;
        }

        public String getFeedVolume() {
            return feedVolume;
        }

        public String getExpendUnit() {
            return expendUnit;
        }
    }
}
