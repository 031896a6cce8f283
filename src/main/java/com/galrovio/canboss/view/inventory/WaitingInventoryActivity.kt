/*
 * An Android screen for choosing materials to inventory from a list passed in by intent, grouped
 * by material class. On create it injects the presenter, reads the materials, filter ids and
 * inventory type from the intent, sets up both lists, then asks the presenter for the class list
 * and shows the first class's materials. Picks and removals reported by the material adapter are
 * kept in addList and mirrored as per-class selected ids in typeList. The material list only gets
 * its adapter in the load callback, after typeList is set, and refreshType reads typeList.
 * Confirming returns addList with a result code chosen by inventory type.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.appContext
import com.galrovio.canboss.utils.res2Color
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.InventoryMaterialTypeAdapter
import com.galrovio.canboss.view.inventory.adapter.WaitingInventoryMaterialAdapter
import com.galrovio.canboss.widget.CommonErrorAlert

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_waiting_inventory.*

import org.jetbrains.anko.sdk21.coroutines.onClick
import org.jetbrains.anko.toast

class WaitingInventoryActivity : BaseTitleActivity(), WaitingInventoryContract.View {

    @Inject
    lateinit var presenter: WaitingInventoryPresenter

    /**
     * Read from the intent; 0 and 1 give result codes 3 and 4 and any other value gives 5, and the
     * presenter receives it plus one.
     */
    private var inventoryType: Int = 0

    private lateinit var ids: String

    /**
     * Materials the user has picked, with at most one entry per materialId when added through the
     * adapter callback; returned to the caller on confirm.
     */
    private val addList = ArrayList<InventoryRawBean.MaterialListBean>()

    /**
     * Rows currently handed to the material adapter; cleared and refilled by loading, class taps
     * and search.
     */
    private val tempList = ArrayList<InventoryRawBean.MaterialListBean>()

    private lateinit var materialAdapter: WaitingInventoryMaterialAdapter

    private lateinit var typeAdapter: InventoryMaterialTypeAdapter

    private lateinit var typeList: List<InventoryMaterialTypeBean>

    lateinit var materialList: List<InventoryRawBean.MaterialListBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerWaitingInventoryComponent
                .builder()
                .appComponent(appContext().getmAppComponent())
                .waitingInventoryModule(WaitingInventoryModule(this))
                .build()
                .inject(this)
        setContentView(R.layout.activity_waiting_inventory)
        materialList = intent.getParcelableArrayListExtra("materialList")
        ids = intent.getStringExtra("filterIds")
        inventoryType = intent.getIntExtra("inventoryType", 0)
        initViews()
        initData()
    }

    private fun initData() {
        showLoading()
        // Type 0 is sent as 1. The first lambda gets the class list on success and the second
        // handles failure.
        presenter.getMustInventoryType(PermissionsHolder.sInventoryDepartmentId,
                inventoryType + 1,
                ids, {
            hideLoading()
            typeAdapter.setData(it)
            typeList = it
            if (typeList.isNotEmpty()) {
                tempList.clear()
                materialClassId = typeList[0].key
                tempList.addAll(materialList.filter { it.materialClassId == materialClassId })
                materialAdapter.setData(tempList)
            }
            // Set in both branches, so an empty class list still attaches the adapter, with no
            // rows.
            rcyWaitingInventoryMaterialList.adapter = materialAdapter
        }, {
            hideLoading()
            // errorLoadAgain runs initData again from the error view.
            showErrorView(false)
        })
    }


    override fun errorLoadAgain() {
        initData()
    }


    /**
     * Empty text shows the class list again and restores the current class's materials. Other text
     * hides the class list and matches name or pinyin across all materials, whatever their class.
     */
    override fun startSearch(text: String?) {
        tempList.clear()
        // A null text throws here.
        if (text!!.isEmpty()) {
            rcyWaitingInventoryType.visibility = View.VISIBLE
            tempList.addAll(materialList.filter { it.materialClassId == materialClassId })
        } else {
            tempList.clear()
            rcyWaitingInventoryType.visibility = View.GONE
            materialList.forEach {
                if (it.materialName.contains(text) or it.pinyin.contains(text))
                    tempList.add(it)
            }
        }
        materialAdapter.setData(tempList)
    }

    private fun updateCount() {
        val s = String.format("已选：物料 %s", addList.size.toString())
        // For "已选：物料 3", index 6 is the "3", so only the count is colored.
        tvWaitingInventorySelectCount.text = StringUtils.changeTextViewColor(s, 6, s.length, res2Color(R.color.df302b))
    }

    /**
     * Class whose materials are shown; set on load and on class taps, and used to restore the list
     * after search is cleared.
     */
    var materialClassId: Long = 0
    private fun initViews() {
        showSearchTitle()
        tvWaitingInventoryMaterialCount.text = "合计 " + materialList.size
        updateCount()
        tvWaitingInventoryConfirmAdd.onClick {
            if (addList.isEmpty()) {
                toast("请添加物料盘点数")
                return@onClick
            }
            val resultCode = when (inventoryType) {
                0 -> 3
                1 -> 4
                else -> 5
            }
            setResult(resultCode, Intent().putParcelableArrayListExtra("select_material_lists", addList))
            finish()
            toast("添加成功")
        }
        rcyWaitingInventoryType.layoutManager = LinearLayoutManager(this)
        typeAdapter = InventoryMaterialTypeAdapter(this)
        typeAdapter.setOnRecItemClickListener(object : InventoryMaterialTypeAdapter.OnRecItemClickListener {
            override fun onItemClick(position: Int) {
                tempList.clear()
                materialClassId = typeList[position].key
                tempList.addAll(materialList.filter { it.materialClassId == materialClassId })
                materialAdapter.setData(tempList)
            }
        });
        rcyWaitingInventoryType.adapter = typeAdapter
        rcyWaitingInventoryMaterialList.layoutManager = LinearLayoutManager(this)
        // The callback's type 1 means remove. Any other value adds or updates.
        materialAdapter = WaitingInventoryMaterialAdapter(inventoryType) { bean, type ->
            var isExist = false
            if (type == 1) { //去除
                refreshType(bean, false)
                for (i in addList.size - 1 downTo 0) {
                    if (addList[i].materialId == bean.materialId) {
                        addList.remove(bean)
                    }
                }
            } else {
                // A selected material with the same materialId takes the new quantity and
                // net-weight flag instead of being added again.
                addList.forEach {
                    if (it.materialId == bean.materialId) {
                        isExist = true
                        it.quantity = bean.quantity
                        it.isNetWeight = bean.isNetWeight
                    }
                }
                if (!isExist) addList.add(bean)
                refreshType(bean, true)
            }
            updateCount()
        }
    }

    /**
     * Finds the class in typeList matching the bean's class and adds or removes the materialId in
     * its selectCount. The row is only notified when the set really changes, so duplicate adds or
     * removals do nothing.
     */
    private fun refreshType(bean: InventoryRawBean.MaterialListBean, isAdd: Boolean) {
        typeList.forEachIndexed { index, inventoryMaterialTypeBean ->
            if (bean.materialClassId == inventoryMaterialTypeBean.key) {
                if (isAdd) {
                    if (!inventoryMaterialTypeBean.selectCount.contains(bean.materialId)) {
                        inventoryMaterialTypeBean.selectCount.add(bean.materialId)
                        typeAdapter.notifyItemChanged(index)
                    }
                } else {
                    if (inventoryMaterialTypeBean.selectCount.contains(bean.materialId)) {
                        inventoryMaterialTypeBean.selectCount.remove(bean.materialId)
                        typeAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }


    /**
     * With picks made, leaving needs confirmation through the alert. finish runs only from its
     * listener.
     */
    override fun onNavBack(view: View?) {
        hideSysInput()
        if (addList.isNotEmpty()) {
            val alert = CommonErrorAlert(this, "是否放弃已选物料?")
            alert.setBtnTips("放弃")
            alert.setOnEmptyListener {
                finish()
            }
            alert.show()
        } else finish()
    }


}
