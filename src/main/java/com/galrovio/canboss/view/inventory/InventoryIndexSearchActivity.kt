/*
 * Searches a count's materials by name or pinyin and, on back, returns the chosen materials to the
 * caller. The material lists both come from intent extras. The count type picks a permission state
 * from PermissionsHolder. That state decides whether quantities are cleared and whether anything
 * is returned. Each search puts added materials first, then other materials that are not already
 * listed.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.InventoryIndexSearchAdapter
import kotlinx.android.synthetic.main.activity_inventory_index_search.*

class InventoryIndexSearchActivity : BaseTitleActivity() {

    // Current matches. It is cleared on every startSearch and handed to the adapter.
    var mData = arrayListOf<InventoryRawBean.MaterialListBean>()

    private lateinit var allMaterial: ArrayList<InventoryRawBean.MaterialListBean>

    private lateinit var addMaterial: ArrayList<InventoryRawBean.MaterialListBean>

    // Reused on each back press to build the result list.
    private val resultList = arrayListOf<InventoryRawBean.MaterialListBean>()

    private lateinit var resultAdapter: InventoryIndexSearchAdapter

    private var inventoryState: Int = 0

    private var inventoryType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_index_search)

        showSearchTitle()

        searchRequestFocus()

        // The !! makes the activity throw if the starter omits either list.
        allMaterial = intent.getParcelableArrayListExtra<InventoryRawBean.MaterialListBean>("materialList")!!
        addMaterial = intent.getParcelableArrayListExtra<InventoryRawBean.MaterialListBean>("addMaterialList")!!

        inventoryType = intent.getIntExtra("inventoryType", 0)

        // Types 0 and 1 have their own state. Any other type uses the fixed-asset state.
        inventoryState = when (inventoryType) {
            0 -> PermissionsHolder.sInventoryRawState
            1 -> PermissionsHolder.sInventoryEasyState
            else -> PermissionsHolder.sInventoryFixedState
        }

        //没有权限时清空数量
        if (inventoryState < 2) {
            // States below 2 null every quantity in allMaterial. A material with a null quantity
            // is skipped when the result is built in onNavBack.
            allMaterial.forEach {
                it.quantity = null
            }
        }
        rcyInventoryIndexSearch.layoutManager = LinearLayoutManager(this)
        resultAdapter = InventoryIndexSearchAdapter(inventoryState, inventoryType)
        rcyInventoryIndexSearch.adapter = resultAdapter
    }

    override fun startSearch(text: String?) {

        // The list is cleared before the text check, so empty text shows an empty list. The
        // no-data view is left as it was.
        mData.clear()

        if (text!!.isNotEmpty()) {
            addMaterial.forEach {
                val choose = it.materialName.contains(text) || it.pinyin.contains(text)
                if (choose) {
                    mData.add(it)
                }
            }
            allMaterial.forEach {
                // contains() compares with equals, so a material found in both lists appears only
                // once, at its addMaterial position.
                val choose = (it.materialName.contains(text) || it.pinyin.contains(text)) && !mData.contains(it)

                if (choose) {
                    mData.add(it)
                }
            }
            if (mData.isEmpty()) {
                llyInventoryIndexSearchNoData.visibility = View.VISIBLE
            } else {
                llyInventoryIndexSearchNoData.visibility = View.GONE
            }
        }
        resultAdapter.setData(mData)
    }

    override fun onNavBack(view: View?) {
        hideSysInput()
        // Only states 0 and 1 return data. Other states simply finish.
        if (inventoryState == 0 || inventoryState == 1) {
            resultList.clear()
            // Every added material is included whatever its quantity. allMaterial entries join
            // only when they are new and have a non-null quantity.
            resultList.addAll(addMaterial)
            allMaterial.forEach {
                if (!resultList.contains(it)) {
                    if (it.quantity != null) {
                        resultList.add(it)
                    }
                }
            }
            if (resultList.isEmpty()) {
                finish()
            } else {
                // The result code is 3, 4 or 5 by type. An empty result list finishes without
                // setting a result.
                setResult(when (inventoryType) {
                    0 -> 3
                    1 -> 4
                    else -> 5
                }, Intent().putParcelableArrayListExtra("select_material_lists", resultList))
                finish()
            }
        } else {
            finish()
        }
    }

}
