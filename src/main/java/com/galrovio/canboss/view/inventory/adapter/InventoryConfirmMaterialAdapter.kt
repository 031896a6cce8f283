/*
 * Shows a list of materials, each row holding a checkbox with the name, the unit and an editable
 * quantity, and marks one row as checked through selectPosition. setData must run before the list
 * is laid out, because mData is lateinit and getItemCount reads it. Tapping a row or focusing its
 * quantity field moves the selection. Typed text is written straight back into the bean's
 * tempQuantity, so the list given to setData is the state the caller reads afterwards.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.utils.mapShow
import com.galrovio.canboss.widget.LimitEditText
import org.jetbrains.anko.sdk21.coroutines.onClick
import org.jetbrains.anko.sdk21.coroutines.onFocusChange
import android.support.v7.widget.RecyclerView

class InventoryConfirmMaterialAdapter : RecyclerView.Adapter<InventoryConfirmMaterialAdapter.ConfirmMaterialHolder>() {

    /**
     * Holds the caller's own list, and quantity edits change its beans in place.
     */
    private lateinit var mData: ArrayList<InventoryRawBean.MaterialListBean>
    /**
     * Starts at 0, so the first row is checked after setData.
     */
    var selectPosition = 0


    fun setData(data: ArrayList<InventoryRawBean.MaterialListBean>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfirmMaterialHolder {
        return ConfirmMaterialHolder(inflate(R.layout.item_confirm_material, parent, false))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ConfirmMaterialHolder, position: Int) {
        val bean = mData[position]
        // Each bind recomputes the check from selectPosition, so a recycled holder keeps no stale
        // checkmark.
        holder.cbInventoryConfirmMaterialName.isChecked = selectPosition == position
        holder.cbInventoryConfirmMaterialName.text = bean.materialName
        holder.tvInventoryConfirmMaterialUnit.text = bean.unitName

        // A cleared quantity is stored as null and shown as empty text
        val tempQuantity = bean.tempQuantity
        // setText also fires the TextWatcher below, which parses the shown text back into
        // tempQuantity.
        holder.edInventoryConfirmMaterialNumber.setText(tempQuantity?.let { mapShow(it) } ?: "")
    }

    inner class ConfirmMaterialHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbInventoryConfirmMaterialName: CheckBox = itemView.findViewById<CheckBox>(R.id.cbInventoryConfirmMaterialName)!!
        val tvInventoryConfirmMaterialUnit: TextView = itemView.findViewById<TextView>(R.id.tvInventoryConfirmMaterialUnit)!!
        val edInventoryConfirmMaterialNumber: LimitEditText = itemView.findViewById<LimitEditText>(R.id.edInventoryConfirmMaterialNumber)!!

        init {
            itemView.onClick {
                // Tapping the already checked row skips a full rebind.
                if (selectPosition == adapterPosition) return@onClick
                selectPosition = adapterPosition
                notifyDataSetChanged()
            }

            edInventoryConfirmMaterialNumber.onFocusChange { _, hasFocus ->
                if (hasFocus && selectPosition != adapterPosition) {
                    // Only the old row is rebound and this checkbox is set directly, so the field
                    // that just took focus is not rebound.
                    val oldPosition = selectPosition
                    selectPosition = adapterPosition
                    notifyItemChanged(oldPosition)
                    cbInventoryConfirmMaterialName.isChecked = true
                }
            }

            edInventoryConfirmMaterialNumber.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val bean = mData[adapterPosition]
                    bean.tempQuantity = if (s == null || s.isEmpty()) {
                        null
                    } else {
                        s.toString().toDouble()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
        }
    }
}
