/*
 * Shows an inventory list of title, dish and material rows in a RecyclerView, and writes the
 * user's edits straight back into the shared InventoryRawBean.MaterialListBean objects. setData
 * supplies the list plus an edit state and inventory type, and every bind reads those fields to
 * pick editable or read-only widgets. Each row's itemType picks its holder, and its show flag
 * decides whether the row is visible or collapsed to GONE. Tapping a title flips show for a whole
 * group of rows and rebinds everything. Tapping a material row toggles its delete flag, updates a
 * running selection count and reports it through the call callback.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.jakewharton.rxbinding.widget.RxTextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.DoubleOperation
import com.galrovio.canboss.utils.appContext
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.utils.mapShow
import com.galrovio.canboss.utils.dpUtils.DensityUtils
import com.galrovio.canboss.widget.LimitEditText
import org.jetbrains.anko.sdk21.coroutines.onClick
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import android.support.v7.widget.RecyclerView
import java.util.concurrent.TimeUnit

/**
 * The call callback gets two flags after each material-row tap: whether at least one material is
 * selected and whether the selected count equals materialCount.
 */
class RawAdapter(val call: (isCanOperate: Boolean, ifSelectAll:Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The beans in this list are changed in place by binds and listeners, so callers holding the
     * same list see edited quantities, isNetWeight and delete flags. It must be non-null before
     * RecyclerView asks for view types or binds, because those paths use !!.
     */
    var mData: List<InventoryRawBean.MaterialListBean>? = null

    /**
     * Total number of selectable material rows, set by the caller. It is used for select-all and
     * for the "all selected" flag sent to call.
     */
    private var materialCount = 0

    fun setMaterialCount(size: Int) {
        this.materialCount = size
    }

    /**
     *  0、1 可编辑, 其他状态只读
     */
    private var mState = 0

    /**
     * 0 时显示已加工/未加工选项
     */
    private var mInventoryType = 0


    /**
     * Running number of selected material rows, changed by row taps and reset by
     * updateCheckPositionCount. It never goes below zero, because the decrement is guarded.
     */
    private var mCheckPositionCount: Int = 0


    /**
     * Replaces the list and both modes, then rebinds every row so the editable or read-only layout
     * follows the new state.
     */
    fun setData(data: List<InventoryRawBean.MaterialListBean>, state: Int, inventoryType: Int) {
        this.mData = data
        this.mState = state
        this.mInventoryType = inventoryType
        notifyDataSetChanged()
    }

    /**
     * 更新勾选位置
     */
    fun updateCheckPositionCount(type: String) {
        // "ALL_SELECT" sets the count to materialCount, while "CONFIRM_DEL" and "CANCEL_DEL" clear
        // it to 0. Any other string leaves the count unchanged. The beans' delete flags are not
        // touched here.
        when (type) {
            "ALL_SELECT" -> {
                mCheckPositionCount = materialCount
            }
            "CONFIRM_DEL",
            "CANCEL_DEL" -> {
                mCheckPositionCount = 0
            }
        }

    }


    /**
     * Type 2 is a dish row and type 4 a material row. Every other type, including 1, gets a title
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        2 -> InventoryDishHolder(inflate(R.layout.item_inventory_dish, parent, false))
        4 -> InventoryMaterialHolder(inflate(R.layout.item_inventor_material, parent, false))
        else -> TitleHolder(inflate(R.layout.item_inventory_raw_material_title, parent, false))
    }


    override fun getItemViewType(position: Int): Int = mData!![position].itemType

    override fun getItemCount(): Int = mData?.size?:0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData!![position]
        if (getItemViewType(position) == 2) {
            holder as InventoryDishHolder
            // A recycled holder may still be subscribed to a previous row's text changes. Dropping
            // that subscription first stops old edits from reaching this bean.
            holder.subscription?.unsubscribe()
            holder.subscription = null
            if (bean.show) {
                holder.itemView.visibility = View.VISIBLE
                holder.tvDishName.text = bean.dishName
                holder.tvDishUnit.text = bean.unitName
                // A null quantity is shown as an empty field rather than "0".
                holder.etDishNumber.setText(if (bean.quantity == null) "" else DoubleOperation.removeInvalidDecimal(bean.quantity!!))
                // Holders are recycled, so the listener compares this tag with its own position
                // and only writes to the bean while it belongs to the current row.
                holder.etDishNumber.tag = position
                // States 0 and 1 make the field editable and subscribe to its text. Any other
                // state clears the background and blocks focus.
                when (mState) {
                    0, 1 -> {
                        holder.etDishNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt)
                        holder.etDishNumber.isFocusableInTouchMode = true
                        holder.etDishNumber.setInputDot(true)
                        //可编辑 输入
                        holder.subscription = RxTextView.textChanges(holder.etDishNumber)
                                .debounce(100L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { text ->
                                    if (holder.etDishNumber.tag == position) {
                                        // Text that does not parse becomes null, so clearing the
                                        // field removes the quantity. For example, "2.5" stores
                                        // 2.5 and "" stores null.
                                        bean.quantity = text.toString().toDoubleOrNull()
                                    }
                                }
                    }
                    else -> {
                        holder.etDishNumber.background = null
                        holder.etDishNumber.isFocusableInTouchMode = false
                    }
                }
            } else holder.itemView.visibility = View.GONE
        } else if (getItemViewType(position) == 4) {
            holder as InventoryMaterialHolder
            if (bean.show) {
                // Clears a click handler left from an earlier bind. In read-only states no new one
                // is set, so taps do nothing.
                holder.itemView.setOnClickListener(null)
                holder.itemView.visibility = View.VISIBLE
                holder.tvMaterialName.text = bean.materialName
                holder.tvMaterialUnit.text = bean.unitName
                // The text listener is detached before setText, and a new action bound to this
                // row's bean is attached below only in editable states.
                holder.edMaterialNumber.removeAction()
                holder.edMaterialNumber.setInputDot(true)
                holder.edMaterialNumber.setText(if (bean.quantity == null) "" else mapShow(bean.quantity!!))
                holder.edMaterialNumber.tag = position
                when (mState) {
                    0, 1 -> {
                        holder.edMaterialNumber.isFocusableInTouchMode = true
                        holder.cbSelect.visibility = View.VISIBLE
                        // Inventory type 0 shows the processed/unprocessed radio pair in an 80dp
                        // row. Other types hide it and use 60dp.
                        if (mInventoryType == 0) {
                            holder.itemView.minimumHeight = DensityUtils.dp2px(appContext(), 80f)
                            holder.llyRgRoot.visibility = View.VISIBLE
                            if (bean.isNetWeight == 1) {//1表示已加工,0表示未加工
                                holder.rbAlready.isChecked = true
                                holder.rbUntreated.isChecked = false
                            } else {
                                holder.rbAlready.isChecked = false
                                holder.rbUntreated.isChecked = true
                            }
                            // These click handlers capture this bind's bean, so they are set again
                            // on every bind. Each one sets both buttons by hand to keep exactly
                            // one checked.
                            holder.rbAlready.onClick {
                                bean.isNetWeight = 1
                                holder.rbAlready.isChecked = true
                                holder.rbUntreated.isChecked = false
                            }
                            holder.rbUntreated.onClick {
                                bean.isNetWeight = 0
                                holder.rbAlready.isChecked = false
                                holder.rbUntreated.isChecked = true
                            }
                        } else {
                            holder.llyRgRoot.visibility = View.GONE
                            holder.itemView.minimumHeight = DensityUtils.dp2px(appContext(), 60f)
                        }
                        // The checkbox only mirrors bean.delete; the whole row's click listener
                        // below is what toggles it.
                        holder.cbSelect.isChecked = bean.delete //true:选中 flase:未选中
                        holder.edMaterialNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt)
                        holder.edMaterialNumber.setAction { text ->
                            if (holder.edMaterialNumber.tag == position) {
                                bean.quantity = text.toString().toDoubleOrNull()
                            }
                        }
                        // Toggling adds to or subtracts from the shared count. This stays
                        // consistent with the beans only if updateCheckPositionCount is called
                        // whenever delete flags are changed elsewhere.
                        holder.itemView.setOnClickListener {
                            bean.delete = !bean.delete
                            holder.cbSelect.isChecked = bean.delete
                            //更新勾选条目
                            if (bean.delete) {
                                mCheckPositionCount++
                            } else {
                                if (mCheckPositionCount > 0) {
                                    mCheckPositionCount--
                                }
                            }
                        // With materialCount 3, a count of 3 sends (true, true), a count of 1
                        // sends (true, false) and a count of 0 sends (false, false).
                        call.invoke(if(mCheckPositionCount>0) true else false,if(mCheckPositionCount == materialCount) true else false)
                        }

                        // The warning label is shown only in editable states and only when the
                        // bean's showWarning flag is set.
                        if (bean.showWarning) {
                            holder.tvInventoryRawException.visibility = View.VISIBLE
                        } else {
                            holder.tvInventoryRawException.visibility = View.GONE
                        }
                    }
                    else -> {
                        // Read-only rows are 44dp and hide the radio group, checkbox and warning,
                        // leaving name, unit and a non-focusable quantity.
                        holder.itemView.minimumHeight = DensityUtils.dp2px(appContext(), 44f)
                        holder.llyRgRoot.visibility = View.GONE
                        holder.edMaterialNumber.background = null
                        holder.edMaterialNumber.isFocusableInTouchMode = false
                        holder.cbSelect.visibility = View.GONE
                        holder.tvInventoryRawException.visibility = View.GONE
                    }
                }
            } else holder.itemView.visibility = View.GONE
        } else {
            // Title rows show the group name from dishName, and the arrow icon reflects whether
            // the group is expanded.
            holder as TitleHolder
            holder.tvTitleName.text = bean.dishName
            holder.tvTitleArrow.setImageResource(if (bean.show) R.mipmap.icon_public_goldup else R.mipmap.icon_public_gold_down)
        }
    }

    /**
     * Ids equal positions, so an id follows the slot, not the bean, if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class InventoryDishHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDishName: TextView = view.findViewById(R.id.txt_item_inventory_dish_name)!!
        val tvDishUnit: TextView = view.findViewById(R.id.txt_item_inventory_dish_company)!!
        val etDishNumber: LimitEditText = view.findViewById(R.id.edt_item_inventory_dish_number)!!
        /**
         * Holds the live text-change subscription of this holder's current bind, so the next bind
         * can cancel it.
         */
        var subscription: Subscription? = null
    }

    inner class InventoryMaterialHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cbSelect: CheckBox = view.findViewById(R.id.cb_select_material)!!
        val tvMaterialName: TextView = view.findViewById(R.id.txt_item_inventory_dish_name)!!
        val tvInventoryRawException: TextView = view.findViewById(R.id.tvInventoryRawException)!!
        val llyRgRoot: LinearLayout = view.findViewById(R.id.rg_item_inventor_material)!!
        val tvMaterialUnit: TextView = view.findViewById(R.id.txt_item_inventory_dish_company)!!
        val edMaterialNumber: LimitEditText = view.findViewById(R.id.edt_item_inventory_dish_number)!!
        val rbAlready: RadioButton = view.findViewById(R.id.rb_item_inventor_material_already_deal)!!
        val rbUntreated: RadioButton = view.findViewById(R.id.rb_item_inventor_material_untreated)!!
    }

    inner class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitleName: TextView = view.findViewById(R.id.txt_raw_material_title_name)!!
        val tvTitleArrow: ImageView = view.findViewById(R.id.img_raw_material_show_list)!!

        init {
            view.onClick {
                // Skips taps that arrive while the holder is not bound to an adapter position, for
                // example during removal.
                if (adapterPosition == RecyclerView.NO_POSITION) return@onClick
                val data = mData!![adapterPosition]
                data.show = !data.show
                // A type-1 title controls every dish row (type 2). Any other title controls every
                // material row (type 4), so each group follows its title's new show value.
                if (data.itemType == 1) {
                    for (bean in mData!!) {
                        if (bean.itemType == 2) {
                            bean.show = data.show
                        }
                    }
                } else {
                    for (bean in mData!!) {
                        if (bean.itemType == 4) {
                            bean.show = data.show
                        }
                    }
                }
                // A full refresh is needed because the show flags of many rows changed, not just
                // this title's.
                notifyDataSetChanged()
            }
        }
    }

}
