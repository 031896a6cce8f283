/*
 * Presenter of the count confirmation screen. It fetches a count's detail and sends the
 * confirmation through InventoryService. Each call runs on the io scheduler, with results on the
 * main thread, and nothing is delivered after the activity's DESTROY. Callers pass success and
 * failure lambdas rather than view methods.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.CommonResult
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.trello.rxlifecycle.ActivityEvent
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class MonitorPresenter @Inject constructor(private val view: MonitorContract.View, private val service: InventoryService) {

    fun getDetail(countId: Long, ok: (InventoryMonitorNoDetailBean) -> Unit, fail: (String) -> Unit) {
        // On failure, fail gets the text InventoryHistoryPresenter.errorText makes of the
        // throwable.
        service.getInventoryMonitorNoDetailData(countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent<InventoryMonitorNoDetailBean>(ActivityEvent.DESTROY))
                .subscribe({ ok(it) }, { fail(InventoryHistoryPresenter.errorText(it)) })
    }

    /** Confirms the count; msgId (-1 for none) is the message it came from, marked processed with it. */
    fun confirm(countId: Long, msgId: Long, ok: () -> Unit, fail: (Int, String) -> Unit) {
        // The success path ignores the returned CommonResult. A failure goes to a
        // MonitorPresenterConfirmCallback built around fail.
        service.confirmInventory(countId, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent<CommonResult>(ActivityEvent.DESTROY))
                .subscribe({ ok() }, MonitorPresenterConfirmCallback<Unit>(fail))
    }
}
