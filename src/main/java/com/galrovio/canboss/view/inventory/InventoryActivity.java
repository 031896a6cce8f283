package com.galrovio.canboss.view.inventory;

/**
 * 盘点: the stocktake home as the home's stock tab opens it; the same screen as
 * InventoryIndexActivity (department picker, the three tabs, history and allocation).
 */
public class InventoryActivity extends InventoryIndexActivity {
}
