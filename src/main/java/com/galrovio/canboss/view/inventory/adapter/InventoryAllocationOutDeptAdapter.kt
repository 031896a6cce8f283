/*
 * RecyclerView adapter that lists departments using the store adapter's row layout and Holder, and
 * passes a tapped department to click.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutDept

/**
 * The departments of the store picked in InventoryAllocationOutStoreDialog; a tap hands the row's
 * department to click.
 */
class InventoryAllocationOutDeptAdapter(private val click: (InventoryAllocationOutDept) -> Unit)
    : RecyclerView.Adapter<InventoryAllocationOutStoreAdapter.Holder>() {
    /**
     * Null until setData, and the row count is 0 while it is null.
     */
    private var data: List<InventoryAllocationOutDept>? = null

    fun setData(data: List<InventoryAllocationOutDept>?) {
        // No notify is sent here, so the caller must tell the RecyclerView to redraw for the new
        // list to show.
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InventoryAllocationOutStoreAdapter.Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_inventory_allocation_select_stalls, parent, false))

    override fun onBindViewHolder(holder: InventoryAllocationOutStoreAdapter.Holder, position: Int) {
        holder.name.text = data!![position].departmentName
        // The listener is reset on every bind and captures the bound position, so a tap sends the
        // department of the row as it was last bound.
        holder.itemView.setOnClickListener { click(data!![position]) }
    }

    override fun getItemCount(): Int = data?.size ?: 0
}
