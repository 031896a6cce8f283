/*
 * Shows a confirmation overlay that lists material items, where the user picks one row and a radio
 * option before confirming. getView builds the layout and stores the text view and adapter that
 * setData later fills, so getView must run first. Confirm writes the radio choice and the pending
 * quantity onto the selected item, then reports that item's position through the callback.
 */
package com.galrovio.canboss.view.inventory.widget

import android.content.Context
import android.support.annotation.NonNull
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.functions.Action1
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.view.inventory.adapter.InventoryConfirmMaterialAdapter
import com.galrovio.canboss.widget.OverLayer
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.util.ArrayList

import org.jetbrains.anko.sdk21.coroutines.onClick

class InventoryConfirmMaterialDialog(context: Context) : OverLayer(context) {
    init {
        // empty handler so clicks on the container are consumed
        container.onClick {  }
    }

    override fun getView(context: Context, parent: ViewGroup): View {
        val inflate = inflate(R.layout.dialog_inventory_confirm_material, parent, false)
        //内容
        tvInventoryInputContent = inflate.findViewById(R.id.tvInventoryInputContent)!!
        //确定
        val tvInventoryConfirmConfirm = inflate.findViewById<TextView>(R.id.tvInventoryConfirmConfirm)!!
        //取消
        val tvInventoryConfirmCancel = inflate.findViewById<TextView>(R.id.tvInventoryConfirmCancel)!!
        //列表
        val rcyInventoryConfirmMaterialList = inflate.findViewById<RecyclerView>(R.id.rcyInventoryConfirmMaterialList)!!
        // Its checked button is read only when confirming: the already-deal option sets
        // isNetWeight to 1, and any other state sets it to 0.
        val rgRoot = inflate.findViewById<RadioGroup>(R.id.rg_item_inventor_material_confirm_root)!!

        rcyInventoryConfirmMaterialList.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                        .colorResId(R.color.dbdbdb)
                        .size(1)
                        .showLastDivider().build()
        )
        rcyInventoryConfirmMaterialList.layoutManager = LinearLayoutManager(context)
        adapter = InventoryConfirmMaterialAdapter()
        rcyInventoryConfirmMaterialList.adapter = adapter


        //取消
        tvInventoryConfirmCancel.onClick {
            dismiss()
        }
        //确定 完成操作
        tvInventoryConfirmConfirm.onClick {
            dismiss()
            // The adapter's selected position indexes the list given to setData, which the adapter
            // also received, so rows and items line up.
            val materialListBean = mMaterialList[adapter.selectPosition]
            //记录操作结果
            materialListBean.isNetWeight = if (rgRoot.checkedRadioButtonId == R.id.rb_item_inventor_material_confirm_already_deal) 1 else 0
            // tempQuantity is committed to quantity only here; cancelling leaves quantity as it
            // was.
            materialListBean.quantity = materialListBean.tempQuantity
            // The callback gets the position after the item has been updated, so the caller can
            // read the new values.
            mAction1.call(adapter.selectPosition)
        }
        return inflate
    }

    /**
     * Fills the list and stores the callback that confirm needs; it uses fields assigned in
     * getView.
     */
    fun setData(inputText: String, materialList: java.util.ArrayList<InventoryRawBean.MaterialListBean>, @NonNull action1: Action1<Int>) {
        tvInventoryInputContent.text = inputText
        mMaterialList = materialList
        adapter.setData(materialList)
        mAction1 = action1
    }

    /**
     * These are lateinit: reading one before getView or setData assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMaterialList: ArrayList<InventoryRawBean.MaterialListBean>
    lateinit var tvInventoryInputContent: TextView
    lateinit var adapter: InventoryConfirmMaterialAdapter
    lateinit var mAction1: Action1<Int>
}
