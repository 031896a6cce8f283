/*
 * Shows a bottom-sheet dialog for editing one purchase material line: its quantity, a remark of up
 * to 20 characters and the chosen supplier. onCreate fills the views from the bean and wires the
 * inputs. Only the save button writes the edited values back into that same bean and then runs the
 * callback. Closing or cancelling leaves the bean untouched.
 */
package com.galrovio.canboss.widget

import android.app.Activity
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.widget.LinearLayout
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.view.purchase.adapter.PurchaseDetailItemDialogAdapter
import java.math.BigDecimal
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.dialog_purchase_detail_item.*
import org.jetbrains.anko.sdk21.coroutines.onClick

/**
 * The bean is edited in place, so the caller sees the changes through its own reference once
 * callBack runs.
 */
class PurchaseDetailItemDialog(
    context: Activity,
    val bean: PurchaseMaterialListBean.MaterialListBean,
    val callBack: () -> Unit
) :
    BottomSheetDialog(context, R.style.StyleBottomSheetDialog) {
    /**
     * The JvmName keeps this Activity-typed getter from clashing on the JVM with the getContext()
     * that Dialog already declares.
     */
    @get:JvmName("getContext_2")
    var context: Activity = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_purchase_detail_item)
        window.let {
            val attributes = it.attributes
            // Compiled once here and captured by the input filter below, so every keystroke reuses
            // the same Pattern.
            val emoji =
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]"
            val p = Pattern.compile(emoji, Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE);
            // Touching outside and pressing back are both disabled, so the dialog closes only
            // through the close, cancel or save buttons.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // Writing the changed attributes back to the window makes the sheet stretch full width
            // and sit at the bottom.
            attributes.width = LinearLayout.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.BOTTOM
            window.attributes = attributes
            tvPurchaseDetailDialogName.text = StringUtils.isEmpty(bean.materialName)
            tvPurchaseDetailDialogUnit.text = StringUtils.isEmpty(bean.purchaseUnitName)
            letPurchaseDetailDialogNumber.setEditText(bean.materialNum.toString())
            etPurchaseDetailDialogRemarks.setText(StringUtils.isEmpty(bean.note))
            // The "/20" limit shown here matches the LengthFilter(20) installed below.
            tvPurchaseDetailDialogRemarksLength.text = etPurchaseDetailDialogRemarks.text.length
                .toString() + "/" + "20"
            etPurchaseDetailDialogRemarks.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // This runs after every edit, including text the filters shortened, so the
                    // counter follows what is actually stored.
                    tvPurchaseDetailDialogRemarksLength.text =
                        etPurchaseDetailDialogRemarks.text.length.toString() + "/" + "20"
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            // Filters run in array order, so the emoji check sees an insertion before the length
            // limit trims it.
            etPurchaseDetailDialogRemarks.filters = arrayOf(
                // Drops input that contains emoji or symbol characters
                object : InputFilter {
                    override fun filter(
                        source: CharSequence?,
                        start: Int,
                        end: Int,
                        dest: Spanned?,
                        dstart: Int,
                        dend: Int
                    ): CharSequence? {
                        // Returning "" drops the whole inserted chunk, while null keeps it
                        // unchanged. For example, pasting two letters followed by an emoji inserts
                        // nothing.
                        val matcher = p.matcher(source ?: "")
                        if (matcher.find()) {
                            return ""
                        }
                        return null
                    }
                },
                InputFilter.LengthFilter(20)
            )
            rcySupplier.layoutManager = LinearLayoutManager(context)
            rcySupplier.isNestedScrollingEnabled = false
            // This is -1 when no supplier is flagged as selected, and the adapter receives that
            // value as it is.
            val selectPosition = bean.supplierList.indexOfFirst {
                it.isSelected
            }
            val adapter = PurchaseDetailItemDialogAdapter(bean.supplierList,selectPosition)
            rcySupplier.adapter = adapter
            ivPurchaseDetailDialogClose.onClick {
                dismiss()
            }
            tvPurchaseDetailDialogCancel.onClick {
                dismiss()
            }
            tvPurchaseDetailDialogSave.onClick {
                // getOrNull skips the supplier update when the adapter's position is -1 or out of
                // range, so the previous supplierId and supplierName stay.
                bean.supplierList.getOrNull(adapter.getSelectPosition())?.let { supplierListBean ->
                bean.supplierId = supplierListBean.supplierId
                bean.supplierName = supplierListBean.supplierName
                }
                // The BigDecimal string constructor needs the field to hold a decimal literal such
                // as "12.5".
                bean.materialNum = BigDecimal(letPurchaseDetailDialogNumber.text.toString())
                bean.note = etPurchaseDetailDialogRemarks.text.toString()
                // The callback runs after every field on the bean has been updated and before the
                // dialog closes.
                callBack.invoke()
                dismiss()
            }
        }
    }
}
