/*
 * A bottom sheet that shows one allocation material line (name, unit, applied quantity, and
 * current stock with the outgoing department's name) and lets the user edit its quantity. Save
 * parses the edited text, writes it into the passed bean in place and then runs callBack, so the
 * caller sees the change through its own reference to that bean.
 */
package com.galrovio.canboss.view.inventory.widget

import android.app.Activity
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.galrovio.canboss.utils.DoubleOperation
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.widget.LimitEditText

import org.jetbrains.anko.sdk21.coroutines.onClick

@Suppress("DEPRECATION")
class AllocationModifyMaterialDialog(val context: Activity, val bean: InventoryAllocationOrderDetailBean.MaterialListBean, private val outDeptName: String, val callBack: () -> (Unit)) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_allocation_modify_material)

        // Stretches the sheet to the full screen width and stops taps outside from closing it, so
        // only the close or cancel buttons dismiss without saving.
        val window = window!!
        val lp = window.attributes
        setCanceledOnTouchOutside(false)//点击外部是否可以取消
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp

        findViewById<ImageView>(R.id.ivAllocationModifyDialogClose)!!.onClick { dismiss() }
        findViewById<TextView>(R.id.tvAllocationModifyDialogName)!!.text = StringUtils.isEmpty(bean.name)
        findViewById<TextView>(R.id.tvAllocationModifyDialogUnit)!!.text = StringUtils.isEmpty(bean.unit)

        findViewById<TextView>(R.id.letAllocationModifyDialogApplyNumber)!!.text =
                DoubleOperation.getDecimalsRemoveEndZero(bean.applyQuantity)

        // The stock figure is followed by the outgoing department name in brackets, so it reads as
        // the stock number, then " (", then that name, then ")".
        findViewById<TextView>(R.id.letAllocationModifyDialogStock)!!.text =
                DoubleOperation.getDecimalsRemoveEndZero(bean.currentInventory) + " (" + outDeptName + ")"

        findViewById<LimitEditText>(R.id.letAllocationModifyDialogNumber)!!.setText(DoubleOperation.getDecimalsRemoveEndZero(bean.num))

        findViewById<TextView>(R.id.tvAllocationModifyDialogCancel)!!.onClick { dismiss() }
        findViewById<TextView>(R.id.tvAllocationModifyDialogSave)!!.onClick {
            // If the text does not parse as a Double, such as an empty field or a lone ".", the
            // handler returns here: bean.num keeps its old value, callBack is not run and the
            // sheet stays open.
            bean.num = findViewById<LimitEditText>(R.id.letAllocationModifyDialogNumber)!!.text.toString().toDoubleOrNull() ?: return@onClick
            callBack()
            dismiss()
        }
    }
}
