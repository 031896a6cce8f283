/*
 * Binds one ModifyNotifyRecord into a list row that shows old and new values side by side in three
 * rows, plus the time, operator, supplier, material and reason. The holder looks up all its
 * TextViews once when it is built, and setRecord fills them. Fields that don't depend on the type
 * are always written. The row 1 values and the time, row 1 and row 3 labels are chosen by typeId.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecord

class ModifyNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each view is found once when the holder is built, so rebinding a recycled row only sets
     * text. Row 2 has no label fields here, so its labels come only from the layout.
     */
    val txtTimeLabel = itemView.findViewById<TextView>(R.id.txt_label_time)
    val txtTime = itemView.findViewById<TextView>(R.id.txt_time)
    val txtOpName = itemView.findViewById<TextView>(R.id.txt_op_name)
    val txtSupplier = itemView.findViewById<TextView>(R.id.txt_supplier_name)
    val txtMaterial = itemView.findViewById<TextView>(R.id.txt_material)
    val txtOldLabel1 = itemView.findViewById<TextView>(R.id.txt_old_label1)
    val txtNewLabel1 = itemView.findViewById<TextView>(R.id.txt_new_label1)
    val txtOldVal1 = itemView.findViewById<TextView>(R.id.txt_old_val1)
    val txtNewVal1 = itemView.findViewById<TextView>(R.id.txt_new_val1)
    val txtOldVal2 = itemView.findViewById<TextView>(R.id.txt_old_val2)
    val txtNewVal2 = itemView.findViewById<TextView>(R.id.txt_new_val2)
    val txtOldLabel3 = itemView.findViewById<TextView>(R.id.txt_old_label3)
    val txtNewLabel3 = itemView.findViewById<TextView>(R.id.txt_new_label3)
    val txtOldVal3 = itemView.findViewById<TextView>(R.id.txt_old_val3)
    val txtNewVal3 = itemView.findViewById<TextView>(R.id.txt_new_val3)
    val txtReason = itemView.findViewById<TextView>(R.id.txt_reason)

    fun setRecord(record: ModifyNotifyRecord, typeId: Int) {
        txtTime.text = record.documentsDate
        txtOpName.text = record.operatorName
        txtSupplier.text = record.supplierName
        txtMaterial.text = record.materialName
        txtOldVal2.text = record.oldPrice
        txtOldVal3.text = record.oldAmount
        txtNewVal2.text = record.newPrice
        txtNewVal3.text = record.newAmount
        txtReason.text = record.reason
        // Only typeId 1, 2 and 3 are handled. Any other value leaves the row 1 values and all
        // three labels as the layout or an earlier binding of this recycled holder left them.
        when (typeId) {
            1 -> {
                txtOldVal1.text = record.oldQuantity
                txtNewVal1.text = record.newQuantity
                txtTimeLabel.text = "收货单时间"
                txtOldLabel1.text = "收货数量"
                txtNewLabel1.text = "收货数量"
                txtOldLabel3.text = "金额(元)"
                txtNewLabel3.text = "金额(元)"
            }
            2 -> {
                txtOldVal1.text = record.oldQuantity
                txtNewVal1.text = record.newQuantity
                txtTimeLabel.text = "退货单时间"
                txtOldLabel1.text = "退货数量"
                txtNewLabel1.text = "退货数量"
                txtOldLabel3.text = "金额(元)"
                txtNewLabel3.text = "金额(元)"
            }
            3 -> {
                // For type 3, row 1 shows the unit, the same on both sides, instead of an old and
                // a new quantity.
                txtOldVal1.text = record.unitName
                txtNewVal1.text = record.unitName
                txtTimeLabel.text = "定价单周期"
                txtOldLabel1.text = "单位"
                txtNewLabel1.text = "单位"
                txtOldLabel3.text = "收货金额(元)"
                txtNewLabel3.text = "收货金额(元)"
            }
        }

    }

}
