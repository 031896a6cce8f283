/*
 * Loads one notification's modification details for the view. The service call runs on an IO
 * thread and its result is handled on the main thread. The subscription is tied to the activity's
 * lifecycle, so no callback reaches the view after DESTROY. The summary holds one record group per
 * type, and findDetails passes only the group matching the requested type to the view, or routes a
 * failure to onError.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.util.Log

import com.galrovio.canboss.exception.GalroVioException
import com.galrovio.canboss.model.api.SmartManagerService
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordGroup
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordSummary
import com.trello.rxlifecycle.ActivityEvent

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ModifyNotificationPresenter @Inject
constructor(val service: SmartManagerService, val view: ModifyNotificationContract.View) : ModifyNotificationContract.Presenter {

    override fun start() {
        TODO("not implemented")
    }

    override fun stop() {
        TODO("not implemented")
    }

    override fun onDestroy() {
        TODO("not implemented")
    }

    override fun findDetails(id: Long, typeId: Int) {
        service.findModifyNotificationDetail(id, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<ModifyNotifyRecordSummary>(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Action1<ModifyNotifyRecordSummary> {
                    override fun call(summary: ModifyNotifyRecordSummary) {
                        // Type 1 takes the receipt group, 2 the return group, 3 the price group
                        // and 4 the added-receipt group. Any other type yields null, which the
                        // view treats as nothing to show.
                        val record: ModifyNotifyRecordGroup? = when(typeId){
                            1 ->  summary.receipObj
                            2 ->  summary.returnObj
                            3 ->  summary.priceObj
                            4 ->  summary.addReceiptObj
                            else -> null
                        }
                        // The chosen group is stamped with the type it was selected by, while a
                        // null group is passed on unchanged.
                        record?.let {
                            it.tID = typeId
                        }

                        view.onDetail(record)
                    }
                }, object : Action1<Throwable> {
                    override fun call(e: Throwable) {
                        // GalroVioException carries a displayable message. Any other error shows
                        // its full stack trace text.
                        if (e is GalroVioException) {
                            view.onError(e.error)
                        } else {

                            view.onError(Log.getStackTraceString(e))
                        }
                    }
                })
    }
}
