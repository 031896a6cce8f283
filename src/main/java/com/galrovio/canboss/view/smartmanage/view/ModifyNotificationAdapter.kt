/*
 * Recycler adapter for one group of modification records that chooses the row layout from the
 * group's type id. All rows of a group share one view type. Type 4 picks the supplement layout and
 * any other type the standard layout, whose holder also receives the type id. Rows come from
 * group.records, and null records give an empty list.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordGroup

/**
 * The records of one modification type: old against new values (types 1-3), or only the new ones
 * for supplements (type 4).
 */
class ModifyNotificationAdapter(val group: ModifyNotifyRecordGroup) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int = if (group.tID == 4) 4 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 4) {
            ModifyNotificationSupplementViewHolder(inflater.inflate(R.layout.item_modify_notification_supplement, parent, false))
        } else {
            ModifyNotificationViewHolder(inflater.inflate(R.layout.item_modify_notification, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding runs only for positions below getItemCount, which is 0 when records is null, so
        // this assertion holds.
        val record = group.records!![position]
        when (holder) {
            is ModifyNotificationSupplementViewHolder -> holder.setRecord(record)
            is ModifyNotificationViewHolder -> holder.setRecord(record, group.tID)
        }
    }

    override fun getItemCount(): Int = group.records?.size ?: 0
}
