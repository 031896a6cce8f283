/*
 * Read-only RecyclerView adapter for a count's materials. setData replaces the list and redraws.
 * HistoryDetailHolder.bind fills each row. The holder is open, and MonitorAdapter's holder extends
 * it to reuse the same views and binding.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.galrovio.canboss.utils.mapShow
import com.galrovio.canboss.utils.res2Color

/**
 * The materials of a count, read only: name, counted quantity, unit and 损益 quantity.
 */
class InventoryHistoryDetailAdapter : RecyclerView.Adapter<InventoryHistoryDetailAdapter.HistoryDetailHolder>() {
    /**
     * Public and nullable, and a null list shows no rows.
     */
    var mData: List<InventoryMonitorNoDetailBean.MaterialListBean>? = null

    fun setData(data: List<InventoryMonitorNoDetailBean.MaterialListBean>?) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryDetailHolder =
            HistoryDetailHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_inventory_history_detail, parent, false))

    override fun onBindViewHolder(holder: HistoryDetailHolder, position: Int) = holder.bind(mData!![position])

    override fun getItemCount(): Int = mData?.size ?: 0

    /**
     * Looks up its four text views once at creation, and each !! throws if the layout lacks that
     * view.
     */
    open class HistoryDetailHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.txt_history_detail_name)!!
        val quantity: TextView = view.findViewById<TextView>(R.id.txt_history_detail_quantity)!!
        val unit: TextView = view.findViewById<TextView>(R.id.txt_history_detail_unit)!!
        val loss: TextView = view.findViewById<TextView>(R.id.txt_history_detail_loss)!!

        fun bind(bean: InventoryMonitorNoDetailBean.MaterialListBean) {
            name.text = bean.materialName
            // A null counted quantity is passed to mapShow as 0.0.
            quantity.text = mapShow(bean.quantity ?: 0.0)
            unit.text = bean.unitName
            loss.text = mapShow(bean.profitlostQuantity)
            // A negative 损益 quantity is coloured with R.color.d4342f, and zero or more with
            // R.color.a000000. Both are set on every bind, so a recycled row never keeps the old
            // colour.
            loss.setTextColor(res2Color(if (bean.profitlostQuantity < 0) R.color.d4342f else R.color.a000000))
        }
    }
}
