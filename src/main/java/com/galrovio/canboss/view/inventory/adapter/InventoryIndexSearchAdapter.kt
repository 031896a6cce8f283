/*
 * Shows a flat list of inventory rows in a RecyclerView and picks each row's layout from its
 * itemType. Type 2 gives a dish row, type 4 gives a material row, and any other type gives a title
 * row. Quantities typed into a row and the material radio choice are written straight back into
 * that row's bean, so the caller sees them in the list it passed to setData. Clicking a title
 * flips its show flag, copies it onto every row of the kind it controls, and then rebinds all
 * rows. mState 0 or 1 makes the quantity fields editable; any other value shows them read-only.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.DoubleOperation
import com.galrovio.canboss.utils.appContext
import com.galrovio.canboss.utils.dpUtils.DensityUtils
import com.galrovio.canboss.utils.functions.Action1
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.widget.LimitEditText
import org.jetbrains.anko.sdk21.coroutines.onClick

/**
 * 库存搜索列表 adapter：标题、菜品(itemType 2)、原料(itemType 4)
 */
class InventoryIndexSearchAdapter(private val mState: Int, private val inventoryType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's own list, since setData stores the reference without copying it. The list
     * stays null until setData runs, and getItemCount then returns 0, so the !! reads in
     * getItemViewType and onBindViewHolder are not reached before data exists.
     */
    var mData: List<InventoryRawBean.MaterialListBean>? = null

    /**
     * Swaps in the new list and rebinds every row, because the adapter keeps no per-row diff.
     */
    fun setData(data: List<InventoryRawBean.MaterialListBean>) {
        this.mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType is the value returned by getItemViewType, so an itemType of 1 or 3 both fall
        // through to the title layout.
        return when (viewType) {
            2 -> InventoryDishHolder(inflate(R.layout.item_inventory_dish, parent, false))
            4 -> InventoryMaterialHolder(inflate(R.layout.item_inventor_material, parent, false))
            else -> TitleHolder(inflate(R.layout.item_inventory_raw_material_title, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mData!![position].itemType
    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mData!![position]

        // The bind branch uses the same itemType that chose the layout, so each cast below matches
        // the holder created for that type.
        val itemType = getItemViewType(position)
        if (itemType == 2) {//菜品
            val dishHolder = holder as InventoryDishHolder

            if (item.show) {
                dishHolder.itemView.visibility = View.VISIBLE
                val materialName = item.dishName
                dishHolder.tvDishName.text = materialName
                dishHolder.tvDishUnit.text = item.unitName
                // The old action is cleared first, so the new one is attached only after the
                // stored quantity has been put into the field.
                dishHolder.etDishNumber.removeAction()
                dishHolder.etDishNumber.setText(item.quantity?.let { DoubleOperation.removeInvalidDecimal(it) } ?: "")
                // The tag records which position this possibly recycled view shows now. The action
                // checks it so that typed text only updates the bean at that position.
                dishHolder.etDishNumber.tag = position

                if (mState == 0 || mState == 1) {
                    dishHolder.etDishNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt)
                    dishHolder.etDishNumber.isFocusableInTouchMode = true
                    dishHolder.etDishNumber.setInputDot(true)
                    dishHolder.etDishNumber.setAction(Action1 { value ->
                        if (dishHolder.etDishNumber.tag == position) {
                            item.quantity = value?.toString()?.toDoubleOrNull()
                        }
                    })
                } else {
                    dishHolder.etDishNumber.background = null
                    dishHolder.etDishNumber.isFocusableInTouchMode = false
                }
            } else {
                // A collapsed dish row stays in the list and in getItemCount; it is only hidden
                // with GONE.
                dishHolder.itemView.visibility = View.GONE
            }
        } else if (getItemViewType(position) == 4) {//原料

            val mQuantity = item.quantity
            //显示原料
            val materialHolder = holder as InventoryMaterialHolder
            materialHolder.cbSelect.visibility = View.GONE
            materialHolder.tvMaterialName.text = item.materialName
            materialHolder.tvMaterialUnit.text = item.unitName
            materialHolder.edMaterialNumber.setInputDot(true)
            materialHolder.edMaterialNumber.removeAction()
            // The text is empty when the quantity is null; otherwise it is the number formatted
            // below.
            materialHolder.edMaterialNumber.setText(if (mQuantity == null) {
                ""
            } else {
                // This is a whole-number test: 2.0 gives toInt 2, which compares equal, so the
                // field shows "2". 2.5 gives 2, which is not equal, so it goes to the decimal
                // formatter. Values beyond Int range clamp in toInt, fail the test, and also take
                // the decimal path.
                if (mQuantity == mQuantity.toInt().toDouble()) {
                    mQuantity.toInt().toString()
                } else {
                    DoubleOperation.getDecimalsRemoveEndZero(mQuantity)
                }
            })
            materialHolder.edMaterialNumber.tag = position
            if (mState == 0 || mState == 1) {
                materialHolder.edMaterialNumber.removeAction()
                // The editable row is made taller, 80dp against 44dp in read-only mode.
                materialHolder.itemView.minimumHeight = DensityUtils.dp2px(appContext(), 80f)
                materialHolder.llyRgRoot.visibility = View.VISIBLE

                // Only inventoryType 0 shows the net-weight radio pair; other types hide it.
                if (inventoryType == 0) {
                    if (item.isNetWeight == 1) {
                        materialHolder.rbAlready.isChecked = true
                        materialHolder.rbUntreated.isChecked = false
                    } else {
                        materialHolder.rbAlready.isChecked = false
                        materialHolder.rbUntreated.isChecked = true
                    }

                    // Both buttons are set by hand on each click, which keeps them exclusive and
                    // stores 1 or 0 in isNetWeight. The handlers are attached again on every bind,
                    // so they always point at the bean currently shown.
                    materialHolder.rbAlready.onClick {
                        item.isNetWeight = 1
                        materialHolder.rbAlready.isChecked = true
                        materialHolder.rbUntreated.isChecked = false
                    }
                    materialHolder.rbUntreated.onClick {
                        item.isNetWeight = 0
                        materialHolder.rbAlready.isChecked = false
                        materialHolder.rbUntreated.isChecked = true
                    }

                } else {
                    materialHolder.llyRgRoot.visibility = View.GONE

                }

                materialHolder.edMaterialNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt)
                materialHolder.edMaterialNumber.isFocusableInTouchMode = true
                // The same tag guard as for dishes keeps a recycled view from writing into the
                // bean of the row it showed before.
                materialHolder.edMaterialNumber.setAction(Action1 { value ->
                    if (materialHolder.edMaterialNumber.tag == position) {
                        item.quantity = value?.toString()?.toDoubleOrNull()
                    }
                })

            } else {
                // In read-only mode the field loses its background and touch focus, and the radio
                // row and exception text are hidden.
                materialHolder.itemView.minimumHeight = DensityUtils.dp2px(appContext(), 44f)
                materialHolder.llyRgRoot.visibility = View.GONE
                materialHolder.edMaterialNumber.background = null
                materialHolder.edMaterialNumber.isFocusableInTouchMode = false
                materialHolder.cbSelect.visibility = View.GONE
                materialHolder.tvInventoryRawException.visibility = View.GONE
            }
        } else {

            val titleHolder = holder as TitleHolder
            // Title rows reuse dishName as their heading, and the arrow icon follows the row's
            // show flag.
            titleHolder.tvTitleName.text = item.dishName
            titleHolder.tvTitleArrow.setImageResource(if (item.show) R.mipmap.icon_public_goldup else R.mipmap.icon_public_gold_down)
        }
    }

    /**
     * Ids equal the position, so a row's id changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    //点击标题切换展开状态，并把同一类的条目(类型1对应菜品，否则对应原料)设为相同状态
    inner class TitleHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitleName: TextView = view.findViewById<TextView>(R.id.txt_raw_material_title_name)!!
        val tvTitleArrow: ImageView = view.findViewById<ImageView>(R.id.img_raw_material_show_list)!!

        init {

            view.onClick {

                // adapterPosition is the row position at the time of the click, which reads the
                // title bean that is being toggled.
                val item = mData!![adapterPosition]
                item.show = !item.show
                // The title's own flag is flipped first and then copied, so all controlled rows
                // end up in the same state even if they had differed before.
                if (item.itemType == 1) {
                    for (material in mData!!) {
                        if (material.itemType == 2) {
                            material.show = item.show
                        }
                    }
                } else {
                    for (material in mData!!) {
                        if (material.itemType == 4) {
                            material.show = item.show
                        }
                    }
                }

                // Every row is rebound because any number of rows may have changed their show
                // flag.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Holder for itemType 2 rows, holding the name, the unit and the quantity field.
     */
    inner class InventoryDishHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val tvDishName: TextView = view.findViewById<TextView>(R.id.txt_item_inventory_dish_name)!!
        val tvDishUnit: TextView = view.findViewById<TextView>(R.id.txt_item_inventory_dish_company)!!
        val etDishNumber: LimitEditText = view.findViewById<LimitEditText>(R.id.edt_item_inventory_dish_number)!!

    }

    /**
     * Holder for itemType 4 rows; its name, unit and quantity views use the same ids as the dish
     * layout.
     */
    inner class InventoryMaterialHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val cbSelect: CheckBox = view.findViewById<CheckBox>(R.id.cb_select_material)!!
        val tvMaterialName: TextView = view.findViewById<TextView>(R.id.txt_item_inventory_dish_name)!!

        val tvInventoryRawException: TextView = view.findViewById<TextView>(R.id.tvInventoryRawException)!!
        val llyRgRoot: LinearLayout = view.findViewById<LinearLayout>(R.id.rg_item_inventor_material)!!
        val tvMaterialUnit: TextView = view.findViewById<TextView>(R.id.txt_item_inventory_dish_company)!!

        val edMaterialNumber: LimitEditText = view.findViewById<LimitEditText>(R.id.edt_item_inventory_dish_number)!!
        val rbAlready: RadioButton = view.findViewById<RadioButton>(R.id.rb_item_inventor_material_already_deal)!!
        val rbUntreated: RadioButton = view.findViewById<RadioButton>(R.id.rb_item_inventor_material_untreated)!!

        init {
            edMaterialNumber.isShowDefaultValue(false)
            // The checkbox is hidden when the holder is created and again on every bind, so it
            // never shows in this list.
            cbSelect.visibility = View.GONE
        }
    }
}
