/*
 * Loads one allocation order by allocation id and inDeptId, and sends the confirm-or-refuse
 * decision. Each call reports back through the ok and fail lambdas it is given, not through view
 * methods. The view is used only to bind each request to the activity's DESTROY event. Both calls
 * run on an IO thread, deliver on the main thread, and turn any failure into text with
 * InventoryHistoryPresenter.errorText.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.CommonResult
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationConfirmSubmitBean
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.trello.rxlifecycle.ActivityEvent
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class AllocationConfirmPresenter @Inject constructor(private val view: AllocationConfirmContract.View, private val service: InventoryService) {

    fun getAllocationDetail(allocationId: Long, inDeptId: Long, ok: (InventoryAllocationOrderDetailBean) -> Unit, fail: (String) -> Unit) {
        service.getAllocationDetail(allocationId, inDeptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent<InventoryAllocationOrderDetailBean>(ActivityEvent.DESTROY))
                .subscribe({ ok(it) }, { fail(InventoryHistoryPresenter.errorText(it)) })
    }

    /** Gives each material's num (confirm) or refuses the whole order. */
    fun submitRefuseOrConfirm(isConfirm: Boolean, allocationId: Long, list: ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean>,
                              ok: () -> Unit, fail: (String) -> Unit) {
        // Only materialId and num are copied into the submit beans. A refusal sends the same list,
        // and isConfirm false is what tells the two calls apart.
        val materials = list.map {
            InventoryAllocationConfirmSubmitBean.MaterialListBean().apply {
                setMaterialId(it.materialId)
                setNum(it.num)
            }
        }
        service.refuseOrConfirmAllocation(allocationId, isConfirm, materials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent<CommonResult>(ActivityEvent.DESTROY))
                .subscribe({ ok() }, { fail(InventoryHistoryPresenter.errorText(it)) })
    }
}
