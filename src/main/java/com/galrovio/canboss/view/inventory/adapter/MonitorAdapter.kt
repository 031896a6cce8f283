/*
 * RecyclerView adapter that shows a count's materials with the history-detail layout and bind, and
 * adds a tap handler per row. The click is wired once per holder in onCreateViewHolder, through
 * Anko's coroutine onClick, with a HistoryDetailClickLambda built from this adapter and the
 * holder.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.sdk21.coroutines.onClick

/**
 * The materials of a count under supervision, as InventoryHistoryDetailAdapter shows them; a tap
 * on a row hands its item to callBack (HistoryDetailClickLambda).
 */
class MonitorAdapter(val callBack: (InventoryMonitorNoDetailBean.MaterialListBean) -> Unit) : RecyclerView.Adapter<MonitorAdapter.HistoryDetailHolder>() {
    var mData: List<InventoryMonitorNoDetailBean.MaterialListBean>? = null

    fun setData(data: List<InventoryMonitorNoDetailBean.MaterialListBean>?) {
        mData = data
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryDetailHolder {
        val holder = HistoryDetailHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_inventory_history_detail, parent, false))
        // The cast to the suspend CoroutineScope lambda type is unchecked, so the method carries
        // the UNCHECKED_CAST suppression.
        holder.itemView.onClick(handler = HistoryDetailClickLambda(this, holder, null) as suspend CoroutineScope.(View?) -> Unit)
        return holder
    }

    override fun onBindViewHolder(holder: HistoryDetailHolder, position: Int) = holder.bind(mData!![position])

    override fun getItemCount(): Int = mData?.size ?: 0

    /**
     * Adds nothing to the history holder; it keeps that holder's views and bind as they are.
     */
    class HistoryDetailHolder(view: View) : InventoryHistoryDetailAdapter.HistoryDetailHolder(view)
}
