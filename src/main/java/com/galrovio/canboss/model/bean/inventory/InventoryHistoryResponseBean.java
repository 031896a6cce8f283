package com.galrovio.canboss.model.bean.inventory;

import java.util.List;

/**
 * A page of the stocktake history and the number of pages.
 */
public class InventoryHistoryResponseBean {
    private int pages;
    private List<InventoryHistoryDataBean> result;

    public int getPages() {
        return pages;
    }

    public List<InventoryHistoryDataBean> getResult() {
        return result;
    }
}
