/*
 * Holds the three categories' counts for one department and redraws the visible one. The
 * department list arrives first; picking a department clears the cache and loads the visible
 * category. Each answer is cached by category and shown only if its tab is on screen. Ticks,
 * deletes and returned picks edit the cached bean's materialList in place, so submit sends the
 * bean as edited. Loading goes through InventoryIndexPresenter, and submitting through
 * InventoryConfirmOkPresenter via an inline view.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean
import com.galrovio.canboss.utils.CustomToast
import com.galrovio.canboss.utils.appContext
import com.galrovio.canboss.utils.res2Color
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.RawAdapter
import com.galrovio.canboss.widget.InventorySubmitMustAlert
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.LifecycleTransformer

/**
 * 盘点: the stocktake home that the home's stock tab opens. The department (title drop-down) and
 * one category at a time (原材料/低值易耗/固定资产, inventoryType 0/1/2) in one list (RawAdapter:
 * 菜品 and 物料 titles, dish and material rows, delete ticks). In-count search, adding materials and
 * the must-count list hand back what was counted with result code 3/4/5 (the category); 提交 first
 * names the materials still uncounted (InventorySubmitMustAlert).
 */
class InventoryActivity : BaseTitleActivity(), InventoryIndexContract.InventoryIndexView {

    private val service = appContext().getmAppComponent().inventoryService
    private val indexPresenter = InventoryIndexPresenter(service, this)
    /**
     * The inline view hands lifecycle binding to this activity and routes errors to the activity's
     * onError with category 0. It ignores the detail callback, and on success it toasts and
     * reloads the visible category.
     */
    private val submitPresenter = InventoryConfirmOkPresenter(object : InventoryConfirmOkContract.View {
        override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> = this@InventoryActivity.bindUntilEvent(event)
        override fun onError(errorMsg: String, status: Int) = onError(0, status, errorMsg)
        override fun returnInventoryConfirmOkDetailData(inventoryRawBean: InventoryRawBean) {}
        override fun returnSubmitInventoryResultData(data: InventoryReturnSubmitBean) {
            CustomToast.showToastCenter(this@InventoryActivity, "提交成功")
            load(inventoryType)
        }
    }, service)
    /**
     * One cached count per category index; null means not yet loaded for the current department.
     */
    private val counts = arrayOfNulls<InventoryRawBean>(3)
    private var inventoryType = 0
    private var departmentId = 0L
    private val rows = ArrayList<InventoryRawBean.MaterialListBean>()
    private lateinit var adapter: RawAdapter
    private lateinit var tabs: List<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory)
        setTitle("盘点")
        val selectAll = findViewById<CheckBox>(R.id.cbInventorySelectAll)!!
        val delete = findViewById<View>(R.id.tvInventoryDelete)!!
        // The adapter reports whether any material and whether all materials are ticked, which
        // drive the delete button and the select-all box.
        adapter = RawAdapter { anyTicked, allTicked ->
            delete.isEnabled = anyTicked
            selectAll.isChecked = allTicked
        }
        findViewById<RecyclerView>(R.id.rcyInventory)!!.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        tabs = listOf(R.id.tvInventoryRaw, R.id.tvInventoryEasy, R.id.tvInventoryFixed).map { findViewById<TextView>(it)!! }
        // A tab switch loads only a category not yet cached, then redraws at once, so an uncached
        // tab shows an empty list until its load returns.
        tabs.forEachIndexed { i, tab ->
            tab.setOnClickListener {
                inventoryType = i
                if (counts[i] == null) load(i)
                show()
            }
        }
        selectAll.setOnClickListener {
            // Ticks or unticks every material of the visible category, then tells the adapter by a
            // command string; dish rows are left alone.
            materials().forEach { it.delete = selectAll.isChecked }
            adapter.updateCheckPositionCount(if (selectAll.isChecked) "ALL_SELECT" else "CANCEL_DEL")
            delete.isEnabled = selectAll.isChecked
            adapter.notifyDataSetChanged()
        }
        delete.setOnClickListener {
            // Removes ticked materials from the cached bean itself, so the deletion also shapes
            // what submit sends.
            materials().removeAll { it.delete }
            adapter.updateCheckPositionCount("CONFIRM_DEL")
            delete.isEnabled = false
            selectAll.isChecked = false
            show()
        }
        findViewById<View>(R.id.tvInventorySearch)!!.setOnClickListener {
            // Copies of the visible materials go to the search screen. Its answer is routed by
            // result code in onActivityResult, not by request code 1.
            startActivityForResult(Intent(this, InventoryIndexSearchActivity::class.java)
                    .putParcelableArrayListExtra("materialList", ArrayList(materials()))
                    .putParcelableArrayListExtra("addMaterialList", ArrayList<InventoryRawBean.MaterialListBean>())
                    .putExtra("inventoryType", inventoryType), 1)
        }
        findViewById<View>(R.id.tvInventoryAdd)!!.setOnClickListener {
            startActivityForResult(Intent(this, InventorySelectMaterialActivity::class.java)
                    .putParcelableArrayListExtra("addMaterialList", ArrayList(materials()))
                    .putExtra("inventoryType", inventoryType), 2)
        }
        findViewById<View>(R.id.tvInventorySubmit)!!.setOnClickListener { submit() }
        delete.isEnabled = false
        showLoading()
        indexPresenter.getUserStallsList()
    }

    /**
     * The visible category's cached materialList, used as a mutable list. With nothing cached, or
     * a null list, it is a fresh empty list, so edits to it are lost.
     */
    private fun materials(): MutableList<InventoryRawBean.MaterialListBean> =
            counts[inventoryType]?.materialList as MutableList<InventoryRawBean.MaterialListBean>? ?: ArrayList()

    private fun load(type: Int) {
        showLoading()
        when (type) {
            0 -> indexPresenter.getStallsRawMaterialInventoryData(departmentId, null)
            1 -> indexPresenter.getStallsEasyConsumptionInventoryData(departmentId, null)
            else -> indexPresenter.getStallsFixedAssetsInventoryData(departmentId, null)
        }
    }

    /**
     * Builds a header row: itemType 1 for the dish title and 3 for the material title, with the
     * name carried in dishName. Picked materials get itemType 4 in onActivityResult.
     */
    private fun title(itemType: Int, name: String) = InventoryRawBean.MaterialListBean().apply {
        this.itemType = itemType
        dishName = name
    }

    private fun show() {
        tabs.forEachIndexed { i, tab -> tab.setTextColor(res2Color(if (i == inventoryType) R.color.df302b else R.color.a333333)) }
        val count = counts[inventoryType]
        rows.clear()
        // With nothing cached the list stays empty. Otherwise the dish header and dishes appear
        // only when there are dishes, while the material header always appears, even over no
        // materials.
        if (count != null) {
            if (!count.dishList.isNullOrEmpty()) {
                rows.add(title(1, "菜品"))
                rows.addAll(count.dishList)
            }
            rows.add(title(3, "物料"))
            rows.addAll(materials())
        }
        adapter.setMaterialCount(materials().size)
        adapter.setData(rows, count?.statusId ?: 2, inventoryType)
        // statusId defaults to 2 when nothing is cached. The bottom bar shows only for a cached
        // count whose statusId is below 2: 1 shows it, 2 hides it.
        findViewById<View>(R.id.llyInventoryBottom)!!.visibility = if (count != null && count.statusId < 2) View.VISIBLE else View.GONE
    }

    /** Uncounted materials are named first: 提交 fills them with 0, 查看 lists them to be counted. */
    private fun submit() {
        val count = counts[inventoryType] ?: return
        // A material counts as uncounted while its quantity is null; 0.0 is a real count.
        val uncounted = materials().filter { it.quantity == null }
        if (uncounted.isEmpty()) {
            showLoading()
            // The category is sent one-based: inventoryType 0 goes as 1, and 2 goes as 3.
            submitPresenter.submitInventoryMaterial(count, departmentId, inventoryType + 1)
            return
        }
        // Callback value 1 zero-fills the uncounted materials and runs submit again, which then
        // finds none and sends. Any other value opens WaitingInventoryActivity with request code
        // 3. For example, 3 uncounted materials give the alert a count of 3.
        InventorySubmitMustAlert(this, uncounted.size) {
            if (it == 1) {
                uncounted.forEach { material -> material.quantity = 0.0 }
                submit()
            } else {
                startActivityForResult(Intent(this, WaitingInventoryActivity::class.java)
                        .putParcelableArrayListExtra("materialList", ArrayList(uncounted))
                        .putExtra("filterIds", materials().filter { m -> m.quantity != null }.joinToString(",") { m -> m.materialId.toString() })
                        .putExtra("inventoryType", inventoryType), 3)
            }
        }.show()
    }

    /** The pickers answer with 3/4/5 (the category) and what was counted: new materials join the count. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 3, 4 or 5 selects category 0, 1 or 2. Any other code, or a category not
        // cached, returns without change. For example, RESULT_OK (-1) gives index -4, which
        // getOrNull turns into null.
        val materials = counts.getOrNull(resultCode - 3)?.materialList as MutableList<InventoryRawBean.MaterialListBean>? ?: return
        // Picks are matched by materialId. A new one is appended as itemType 4; a known one copies
        // quantity and isNetWeight onto the existing object.
        data?.getParcelableArrayListExtra<InventoryRawBean.MaterialListBean>("select_material_lists")?.forEach { picked ->
            val same = materials.firstOrNull { it.materialId == picked.materialId }
            if (same == null) {
                picked.itemType = 4
                materials.add(picked)
            } else {
                same.quantity = picked.quantity
                same.isNetWeight = picked.isNetWeight
            }
        }
        show()
    }

    override fun returnUserStallsList(list: List<TitleItem>) {
        hideLoading()
        if (list.isEmpty()) return showErrorView(false)
        // Starts on the first department marked selected. If none is marked, indexOfFirst gives -1
        // and maxOf turns that into 0.
        val selected = maxOf(0, list.indexOfFirst { it.isSelected })
        setTitle(list, selected) { _, position -> selectDepartment(list, position) }
        selectDepartment(list, selected)
        // Opens the monitor history when the intent's current_inventory_jurisdiction equals 3,
        // with PermissionsHolder's value as the default. Otherwise it opens the history screen
        // with the department list.
        setRightBtn1(R.layout.view_inventory_allocation_history) {
            if (intent.getIntExtra("current_inventory_jurisdiction", PermissionsHolder.sCurrentInventoryJurisdiction) == 3) {
                startActivity(Intent(this, InventoryMonitorHistoryActivity::class.java))
            } else {
                startActivity(Intent(this, InventoryHistoryActivity::class.java).putParcelableArrayListExtra("departmentList", ArrayList(list)))
            }
        }
    }

    /**
     * Changing department drops every cached category, so a later tab switch cannot show the
     * previous department's counts, and loads only the visible one.
     */
    private fun selectDepartment(list: List<TitleItem>, position: Int) {
        departmentId = list[position].id
        PermissionsHolder.sInventoryDepartmentId = departmentId
        counts.fill(null)
        load(inventoryType)
        show()
    }

    override fun getUserStallsFail(msg: String) {
        hideLoading()
        showErrorView(true)
    }

    override fun errorLoadAgain() {
        hideErrorView()
        showLoading()
        indexPresenter.getUserStallsList()
    }

    /**
     * Caches the bean under its category and copies its statusId into the matching
     * PermissionsHolder field. It redraws only when that category is on screen, so a late answer
     * for another tab is just stored.
     */
    private fun loaded(type: Int, bean: InventoryRawBean) {
        hideLoading()
        counts[type] = bean
        when (type) {
            0 -> PermissionsHolder.sInventoryRawState = bean.statusId
            1 -> PermissionsHolder.sInventoryEasyState = bean.statusId
            else -> PermissionsHolder.sInventoryFixedState = bean.statusId
        }
        if (type == inventoryType) show()
    }

    override fun returnRawMaterialInventoryData(bean: InventoryRawBean) = loaded(0, bean)

    override fun returnEasyConsumptionInventoryData(bean: InventoryRawBean) = loaded(1, bean)

    override fun returnFixedAssetsInventoryData(bean: InventoryRawBean) = loaded(2, bean)

    /**
     * Errors from both the index presenter and the submit view end here; category and severity are
     * ignored, so each failure reported here is only a toast.
     */
    override fun onError(inventoryType: Int, severityLevel: Int, msg: String) {
        hideLoading()
        CustomToast.showToastCenter(this, msg)
    }
}
