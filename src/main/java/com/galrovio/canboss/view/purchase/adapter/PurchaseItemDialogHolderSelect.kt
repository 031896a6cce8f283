package com.galrovio.canboss.view.purchase.adapter

/**
 * Marks the holder's row as the selected one and refreshes the list.
 */
internal fun PurchaseDetailItemDialogAdapter.selectHolder(holder: PurchaseDetailItemDialogAdapter.PurchaseItemDialogHolder) {
    selectPosition = holder.adapterPosition
    // Every row is rebound, so the previously selected row is refreshed as well.
    notifyDataSetChanged()
}
