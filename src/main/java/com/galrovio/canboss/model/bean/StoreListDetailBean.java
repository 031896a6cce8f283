package com.galrovio.canboss.model.bean;

/**
 * One row of the store list: an area's header row (haveHead) or one of its stores.
 */
public class StoreListDetailBean {
    private final String areaId;
    private final String areaName;
    private final String storeId;
    private final String storeName;
    private final boolean haveHead;

    public StoreListDetailBean(String areaId, String areaName, String storeId, String storeName, boolean haveHead) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.storeId = storeId;
        this.storeName = storeName;
        this.haveHead = haveHead;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isHaveHead() {
        return haveHead;
    }
}
