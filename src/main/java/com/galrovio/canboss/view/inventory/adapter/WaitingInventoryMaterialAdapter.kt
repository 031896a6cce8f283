/*
 * Lists materials waiting for inventory and writes the quantity a user types back into each row's
 * bean. inventoryType picks one row layout for the whole list. setData swaps the list and redraws;
 * an empty list shows a single no-data row, and a null list shows no rows. Binding fills name,
 * unit and quantity, then attaches input listeners that update the bean and report it to callBack
 * with code 2 for a set quantity or 1 for a cleared one. Raw rows also store a two-way choice in
 * isNetWeight as 1 or 2.
 */
package com.galrovio.canboss.view.inventory.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.jakewharton.rxbinding.widget.RxTextView
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.DoubleOperation
import com.galrovio.canboss.utils.inflate
import com.galrovio.canboss.widget.AddAndSubtractView
import com.galrovio.canboss.widget.LimitEditText
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription

/**
 * View types: 0 raw, 1/2 easy or fixed, 4 no data.
 * Callback codes: 1 while the quantity is empty, 2 when a quantity was set.
 */
class  WaitingInventoryMaterialAdapter(val inventoryType: Int, val callBack: (InventoryRawBean.MaterialListBean, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setData is first called; getItemCount then returns 0, so the methods that
     * dereference it are not reached.
     */
    private var mData: List<InventoryRawBean.MaterialListBean>? = null

    fun setData(data: List<InventoryRawBean.MaterialListBean>) {
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Type 0 gets the raw layout, and 1 and 2 share one layout. Any other value, including the
     * empty-list type 4, gets the no-data layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> RawHolder(inflate(R.layout.item_waiting_inventor_raw, parent, false))
            1, 2 -> {
                EasyOrFixedHolder(inflate(R.layout.item_waiting_inventor_easy_or_fixed, parent, false))
            }
            else -> {
                NoDataHolder(inflate(R.layout.item_no_search_data, parent, false))
            }
        }

    }

    override fun getItemCount(): Int {
        if (mData == null) {
            return 0
        } else if (mData!!.isEmpty()) {
            return 1
        } else {
            return mData!!.size
        }
    }

    /**
     * Every row gets the same type, inventoryType, except the lone slot of an empty list, which
     * gets 4.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mData!!.isEmpty()) {
            4
        } else {
            inventoryType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val bean = mData!![position]
                holder as RawHolder
                holder.txtName.text = bean.materialName
                // Whole numbers show without decimals: 3.0 truncates to 3, converts back to 3.0
                // and matches, so "3" is shown. 2.5 truncates to 2, which does not match, so
                // DoubleOperation.getDecimalsRemoveEndZero formats it.
                if (bean.quantity == null) {
                    holder.edtNumber.setText("")
                } else if (bean.quantity!!.toInt().toDouble() == bean.quantity) {
                    holder.edtNumber.setText(bean.quantity!!.toInt().toString())
                } else {
                    holder.edtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(bean.quantity!!))
                }
                // Resets the group so a recycled row drops the previous bean's choice before this
                // bean's isNetWeight is applied.
                holder.rgRoot.clearCheck()
                // Tags record the position of the latest bind; each listener compares the tag with
                // the position it captured and acts only when they match.
                holder.rbAlreadyDeal.tag = position
                holder.rbUntreated.tag = position
                holder.txtCompany.text = bean.unitName
                if (bean.isNetWeight == 1) {
                    holder.rbAlreadyDeal.isChecked = true
                } else {
                    holder.rbUntreated.isChecked = true
                }
                // Clicks write the choice straight into the bean, 1 for the first button and 2 for
                // the second, without calling callBack.
                holder.rbAlreadyDeal.setOnClickListener {
                    if ((it.tag as Int) == position) {
                        holder.rbAlreadyDeal.isChecked = true
                        bean.isNetWeight = 1
                    }
                }
                holder.rbUntreated.setOnClickListener {
                    if ((it.tag as Int) == position) {
                        holder.rbUntreated.isChecked = true
                        bean.isNetWeight = 2
                    }
                }

                holder.edtNumber.tag = position
                // Input counts only while the field has focus, so text set during binding is not
                // taken as user input. Non-empty text is parsed, passed through
                // DoubleOperation.getDecimals, stored and reported with code 2. Empty text clears
                // the quantity and reports code 1.
                holder.edtNumber.setOnTextChangeListener { str ->
                    if (holder.edtNumber.tag as Int == position && holder.edtNumber.hasFocus()) {
                        if (!TextUtils.isEmpty(str) && str != "") {
                            val numberSingle = DoubleOperation.getDecimals(str.toDouble())
                            bean.quantity = numberSingle.toDouble()
                            callBack(bean, 2)
                        } else {
                            bean.quantity = null
                            callBack(bean, 1)
                        }
                    }
                }
            }
            1, 2 -> {
                val bean = mData!![position]
                holder as EasyOrFixedHolder
                holder.etNumber.tag = position
                holder.txtName.text = bean.materialName
                holder.txtCompany.text = bean.unitName
                if (bean.quantity == null) {
                    holder.etNumber.setEditText("")
                } else if (bean.quantity!!.toInt().toDouble() == bean.quantity) {
                    holder.etNumber.setEditText(bean.quantity!!.toInt().toString())
                } else {
                    holder.etNumber.setEditText(DoubleOperation.getDecimalsRemoveEndZero(bean.quantity!!))
                }
                // The holder keeps one subscription; ending the old one stops a recycled row from
                // writing into the bean of its earlier position.
                holder.subscription?.unsubscribe()
                // Debounce turns a burst of keystrokes within 100 ms into one update. Because
                // debounce emits off the main thread, results are moved back to it before views
                // and callBack are touched.
                holder.subscription = RxTextView.textChanges(holder.etNumber).debounce(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (holder.etNumber.tag as Int == position && holder.etNumber.hasFocus()) {
                                // Trimming makes input of only spaces count as empty, which clears
                                // the quantity.
                                var str = holder.etNumber.text.toString()
                                str = str.trim()
                                if (!TextUtils.isEmpty(str) && str != "") {
                                    val numberSingle = DoubleOperation.getDecimals(str.toDouble())
                                    bean.quantity = numberSingle.toDouble()
                                    callBack(bean, 2)
                                } else {
                                    bean.quantity = null
                                    callBack(bean, 1)
                                }

                            }
                        }
            }
            else -> {

            }
        }
    }

    /**
     * Raw row holding name, unit, quantity field and the two-choice radio group; each !! makes a
     * missing view fail when the holder is built.
     */
    inner class RawHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtName = view.findViewById<TextView>(R.id.txtWaitingInventoryRawName)!!
        val rbAlreadyDeal = view.findViewById<RadioButton>(R.id.rbWaitingInventoryRawAlreadyDeal)!!
        val rbUntreated = view.findViewById<RadioButton>(R.id.rbWaitingInventoryRawUntreated)!!
        val edtNumber = view.findViewById<AddAndSubtractView>(R.id.edtWaitingInventoryRawNumber)!!
        val txtCompany = view.findViewById<TextView>(R.id.txtWaitingInventoryRawCompany)!!
        val rgRoot = view.findViewById<RadioGroup>(R.id.rgWaitingInventoryRawRoot)!!

        init {
            edtNumber.setShowDefaultValue(false)
            edtNumber.setStyleType(1)
        }


    }

    inner class EasyOrFixedHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtName = view.findViewById<TextView>(R.id.tvWaitingEasyOrFixedName)!!
        val txtCompany = view.findViewById<TextView>(R.id.tvWaitingEasyOrFixedUnit)!!
        val etNumber = view.findViewById<LimitEditText>(R.id.etWaitingEasyOrFixedNumber)!!
        /**
         * Text-change subscription from the latest bind, replaced on every onBindViewHolder call.
         */
        var subscription: Subscription? = null

        init {
            etNumber.isShowDefaultValue(false)
        }


    }

    /**
     * Holds the no-data layout and binds nothing.
     */
    inner class NoDataHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
