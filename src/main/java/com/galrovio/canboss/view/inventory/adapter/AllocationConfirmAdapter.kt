/*
 * RecyclerView adapter with one row per material bean of an allocation order. setData swaps in the
 * caller's list and redraws every row. A tap reports the holder's current adapter position to
 * onRow.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.galrovio.canboss.utils.DoubleOperation

/**
 * The materials of an allocation order to give: name, quantity asked for and quantity given; a
 * tap on a row hands its position on, to change what is given.
 */
class AllocationConfirmAdapter(private val onRow: (Int) -> Unit) : RecyclerView.Adapter<AllocationConfirmAdapter.Holder>() {
    /**
     * Starts empty, so the count is 0 before setData. setData keeps the caller's list itself, so
     * later changes to that list show only after another notify.
     */
    private var data: ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean> = arrayListOf()

    fun setData(list: ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_allocation_confirm, parent, false))
        // The listener is set once per holder and reads adapterPosition at tap time, so a recycled
        // holder reports its current row. During list changes that value can be
        // RecyclerView.NO_POSITION, which is -1.
        holder.itemView.setOnClickListener { onRow(holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.name.text = bean.name
        // The requested quantity goes through DoubleOperation.removeInvalidDecimal, the unit is
        // appended right after it, and the 申请: label goes in front.
        holder.apply.text = "申请:" + DoubleOperation.removeInvalidDecimal(bean.applyQuantity) + bean.unit
        holder.num.text = DoubleOperation.removeInvalidDecimal(bean.num) + bean.unit
    }

    override fun getItemCount(): Int = data.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.txt_allocation_confirm_name)!!
        val apply = view.findViewById<TextView>(R.id.txt_allocation_confirm_apply)!!
        val num = view.findViewById<TextView>(R.id.txt_allocation_confirm_num)!!
    }
}
