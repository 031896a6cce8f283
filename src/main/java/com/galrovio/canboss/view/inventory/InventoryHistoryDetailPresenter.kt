/*
 * Loads one count's detail for the detail screen and reports through callbacks the caller passes
 * in, not through view methods.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.trello.rxlifecycle.ActivityEvent
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class InventoryHistoryDetailPresenter @Inject constructor(private val view: InventoryHistoryDetailContrat.View,
                                                          private val service: InventoryService) {

    /**
     * ok runs on the main thread with the bean, and fail gets the text from errorText; the view is
     * used only to drop the call on DESTROY.
     */
    fun getDetail(countId: Long, ok: (InventoryMonitorNoDetailBean) -> Unit, fail: (String) -> Unit) {
        service.getInventoryMonitorNoDetailData(countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent<InventoryMonitorNoDetailBean>(ActivityEvent.DESTROY))
                .subscribe({ ok(it) }, { fail(InventoryHistoryPresenter.errorText(it)) })
    }
}
