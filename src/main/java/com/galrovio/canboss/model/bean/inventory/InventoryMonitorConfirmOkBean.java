package com.galrovio.canboss.model.bean.inventory;

/**
 * The answer to a supervisor's confirm of the older supervision sheet; no member is read.
 */
public class InventoryMonitorConfirmOkBean {
}
