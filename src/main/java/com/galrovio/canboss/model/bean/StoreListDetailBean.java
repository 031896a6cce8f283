/*
 * Holds one row of a flat store list, set entirely by the constructor. A flag tells an area header
 * row from a store row, and both kinds of row carry the area and store fields.
 */
package com.galrovio.canboss.model.bean;

/**
 * A row of the store list: an area's header row (haveHead) or one of its stores.
 */
public class StoreListDetailBean {
    private boolean haveHead;
    private String areaId;
    private String areaName;
    private String storeId;
    private String storeName;

    /**
     * Sets all five fields; nothing in the class changes them afterwards.
     */
    public StoreListDetailBean(boolean haveHead, String areaId, String areaName, String storeId, String storeName) {
        this.haveHead = haveHead;
        this.areaId = areaId;
        this.areaName = areaName;
        this.storeId = storeId;
        this.storeName = storeName;
    }

    public boolean isHaveHead() {
        return haveHead;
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
}
