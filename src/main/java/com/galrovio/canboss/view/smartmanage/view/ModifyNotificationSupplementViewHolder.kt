/*
 * Binds one row of the detail list. The row's text views are looked up once, when the holder is
 * created. After that, setRecord copies a record's date, operator, supplier, material and reason,
 * plus its new quantity, price and amount, into them.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecord

class ModifyNotificationSupplementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val txtTime = itemView.findViewById(R.id.txt_time) as TextView
    val txtOpName = itemView.findViewById(R.id.txt_op_name) as TextView
    val txtSupplier = itemView.findViewById(R.id.txt_supplier_name) as TextView
    val txtMaterial = itemView.findViewById(R.id.txt_material) as TextView
    val txtReason = itemView.findViewById(R.id.txt_reason) as TextView
    val txtCount = itemView.findViewById(R.id.txt_count) as TextView
    val txtPrice = itemView.findViewById(com.galrovio.canboss.time.R.id.txt_price) as TextView
    val txtAmount = itemView.findViewById(R.id.txt_amount) as TextView

    /**
     * Only the new quantity, price and amount fields are shown. Each call overwrites all eight
     * views, so a recycled row keeps nothing from the record it showed before.
     */
    fun setRecord(record: ModifyNotifyRecord) {
        txtTime.text = record.documentsDate
        txtOpName.text = record.operatorName
        txtSupplier.text = record.supplierName
        txtMaterial.text = record.materialName
        txtReason.text = record.reason
        txtCount.text = record.newQuantity
        txtPrice.text = record.newPrice
        txtAmount.text = record.newAmount
    }
}
