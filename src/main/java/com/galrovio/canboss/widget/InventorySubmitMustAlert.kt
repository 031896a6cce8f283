/*
 * Overlay dialog warning that some required inventory items are still uncounted before submitting,
 * and reporting the pressed button to callBack as an integer code.
 */
package com.galrovio.canboss.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

class InventorySubmitMustAlert(val context: Context, mustInventoryCount: Int, val callBack:(type:Int)->Unit):OverLayer(context){
    private lateinit var tvStr : TextView

    init {

        // Clicks on the container are consumed without any action
        container.onClick {

        }
        // tvStr is lateinit and is assigned only in getView, so getView must have run before this
        // init block or this line throws.
        tvStr.text = "还有${mustInventoryCount}个待盘物料尚未盘点，您确定要提交盘点单吗？（未盘的物料系统将自动补0）"
    }

    override fun getView(context: Context?, parent: ViewGroup?): View {
        var  view = inflate(R.layout.view_inventory_submit_must, parent!!, false)
        tvStr = view.findViewById(R.id.tvInventorySubmitMust)!!
        // Submit reports code 1 and the second button reports code 2, each before the overlay
        // closes.
        view.findViewById<View>(R.id.tvInventorySubmitMustSubmit)!!.onClick {
            callBack(1)
            dismiss()
        }
        view.findViewById<View>(R.id.tvInventorySubmitMustLook)!!.onClick {
            callBack(2)
            dismiss()
        }

        // Cancel closes the overlay without invoking callBack, so the caller receives no code.
        view.findViewById<View>(R.id.tvInventorySubmitMustCancel)!!.onClick {
            dismiss()
        }


        return view
    }


}
