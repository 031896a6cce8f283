/*
 * A two-step picker in one dialog. It first lists the stores passed in through newInstance, and
 * tapping a store swaps the same RecyclerView over to that store's department list. Tapping a
 * department sends the chosen store and department ids and names to the host activity, then
 * dismisses. storeId and storeName carry the first choice into the second step. The host must
 * implement InventoryAllocationOutStoreListener, or onAttach throws.
 */
package com.galrovio.canboss.view.inventory.widget

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutDept
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutStore
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationOutDeptAdapter
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationOutStoreAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.util.ArrayList

/**
 * A simple [Fragment] subclass.
 * Use the [InventoryAllocationOutStoreDialog.newInstance] factory method to
 * create an instance of this fragment.
 */
class InventoryAllocationOutStoreDialog : DialogFragment() {


    /**
     * Store list read from the arguments in onCreate. It stays null when no arguments were set and
     * is handed to the store adapter as it is.
     */
    private var data: List<InventoryAllocationOutStore>? = null

    private var listener: InventoryAllocationOutStoreListener? = null

    var deptAdapter: InventoryAllocationOutDeptAdapter? = null
    var storeAdapter: InventoryAllocationOutStoreAdapter? = null
    /**
     * Store picked in the first step, kept until a department is tapped. It stays 0 and "" until a
     * store is chosen.
     */
    var storeId: Long = 0
    var storeName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one newInstance uses to put the list into the Bundle.
        arguments?.let {
            data = it.getParcelableArrayList("InventoryAllocationOutStoreDialog")

        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A window feature has to be requested before the dialog's content is set, which is why it
        // happens here ahead of the inflated view being returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_inventory_allocation_out_store_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        dialog.setCanceledOnTouchOutside(false)
        // Sets the dialog to full width with height wrapping its content. This runs on each
        // resume, once the dialog window exists.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.txt_title).text = "选择调出门店"
        requireView().findViewById<RecyclerView>(R.id.rcy_content).layoutManager = LinearLayoutManager(view.context)
        // The department adapter is built here but not attached. It is only placed on the
        // RecyclerView once a store has been tapped.
        deptAdapter = InventoryAllocationOutDeptAdapter { item: InventoryAllocationOutDept ->
            requireView().findViewById<ImageButton>(R.id.btn_back).visibility = View.GONE
            // Combines the store saved in the first step with the tapped department.
            listener?.outStoreSelect(storeId = storeId, storeName = storeName, deptId = item.departmentId, deptName = item.departmentName)
            dismiss()
        }
        requireView().findViewById<RecyclerView>(R.id.rcy_content).addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                        .marginResId(R.dimen.purchase_select_checker_right_margin,
                                R.dimen.purchase_select_checker_left_margin)
                        .colorResId(R.color.dbdbdb)
                        .size(1)
                        .build())

        // Both steps share one RecyclerView, one layout manager and one divider decoration; only
        // the adapter and title change between them.
        storeAdapter = InventoryAllocationOutStoreAdapter(data) { item: InventoryAllocationOutStore ->
            requireView().findViewById<TextView>(R.id.txt_title).text = "选择调出部门"
            requireView().findViewById<ImageButton>(R.id.btn_back).visibility = View.VISIBLE
            storeId = item.storeId
            storeName = item.storeName
            // deptAdapter is assigned earlier in onViewCreated, so this block runs on every store
            // tap. It swaps the adapter and loads that store's departments.
            deptAdapter?.let {
                requireView().findViewById<RecyclerView>(R.id.rcy_content).adapter = deptAdapter
                it.setData(item.departmentList)
                it.notifyDataSetChanged()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rcy_content).adapter = storeAdapter
        requireView().findViewById<Button>(R.id.btn_close).setOnClickListener {
            requireView().findViewById<ImageButton>(R.id.btn_back).visibility = View.GONE
            dismiss()
        }

        // Back returns to the store list. The department adapter keeps its last data until the
        // next store tap replaces it.
        requireView().findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
            requireView().findViewById<ImageButton>(R.id.btn_back).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txt_title).text = "选择调出门店"
            requireView().findViewById<RecyclerView>(R.id.rcy_content).adapter = storeAdapter
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context itself must be the listener. Any other context makes attaching fail
        // with a RuntimeException.
        if (context is InventoryAllocationOutStoreListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so a detached dialog keeps no reference to the activity.
        listener = null
    }

    /** The support library (28) has no Fragment.requireView; the view that onCreateView made. */
    private fun requireView(): View = view!!

    interface InventoryAllocationOutStoreListener {
        fun outStoreSelect(storeId: Long, storeName: String, deptId: Long, deptName: String)
    }

    companion object {
        /**
         * The list is passed through a Bundle, so the fragment can read it again in onCreate when
         * it is recreated.
         */
        @JvmStatic
        fun newInstance(data: ArrayList<InventoryAllocationOutStore>) =
                InventoryAllocationOutStoreDialog().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("InventoryAllocationOutStoreDialog", data)
                    }
                }
    }
}
