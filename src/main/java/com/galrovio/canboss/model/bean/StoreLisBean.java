/*
 * Groups the stores of one area under the area's id and name; each store is only an id and a name,
 * both text.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One area with the stores in it.
 */
public class StoreLisBean {
    private String areaId;
    private String areaName;
    private List<StoreListBean> storeList;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Returns the list field itself, so changes made to it show in this bean.
     */
    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public static class StoreListBean {
        private String storeId;
        private String storeName;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
