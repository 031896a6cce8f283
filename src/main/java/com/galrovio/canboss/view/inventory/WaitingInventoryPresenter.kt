/*
 * Presenter for the list of materials not yet counted. It asks InventoryService for the material
 * classes and hands the result to the caller's lambda rather than to a view method.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean
import com.trello.rxlifecycle.ActivityEvent
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class WaitingInventoryPresenter @Inject constructor(private val view: WaitingInventoryContract.View, private val service: InventoryService) {

    /** The classes of the department's must-count materials of a category (1/2/3), less the materials in ids. */
    fun getMustInventoryType(departmentId: Long, categoryId: Int, ids: String, ok: (List<InventoryMaterialTypeBean>) -> Unit, fail: (String) -> Unit) {
        // The request runs on the io scheduler and delivers on the main thread, and nothing
        // arrives after the activity's DESTROY. On failure, fail gets errorText's message.
        service.getMustInventoryType(departmentId, categoryId, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent<List<InventoryMaterialTypeBean>>(ActivityEvent.DESTROY))
                .subscribe({ ok(it) }, { fail(InventoryHistoryPresenter.errorText(it)) })
    }
}
