/*
 * RecyclerView adapter over a store list fixed at construction. Each row shows a store name, and a
 * tap passes that store to click. Its Holder also serves InventoryAllocationOutDeptAdapter.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutStore

/**
 * The stores an allocation can come from; a tap hands the row's store to click.
 */
class InventoryAllocationOutStoreAdapter(private val data: List<InventoryAllocationOutStore>?, private val click: (InventoryAllocationOutStore) -> Unit)
    : RecyclerView.Adapter<InventoryAllocationOutStoreAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_inventory_allocation_select_stalls, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = data!![position].storeName
        // The listener is reset on every bind and captures the bound position. The !! on the line
        // above has already smart-cast the read-only data to non-null, so no further check is
        // needed here.
        holder.itemView.setOnClickListener { click(data[position]) }
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = data?.size ?: 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated layout must contain this text view, or the !! throws when a holder is
         * created.
         */
        val name: TextView = view.findViewById(R.id.txt_inventory_allocation_select_stalls_name)!!
    }
}
