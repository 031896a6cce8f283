/*
 * Handles a click on a history detail row as a suspend lambda with three arguments: a coroutine
 * scope, the clicked view and a continuation. invoke builds a fresh instance through create and
 * runs its invokeSuspend at once. That looks up the holder's current adapter position and passes
 * the matching item of the adapter's data to the adapter's callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.galrovio.canboss.view.inventory.adapter

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Click action of a history detail row: passes the row's item to the adapter's callback.
 */
internal class HistoryDetailClickLambda(private val adapter: MonitorAdapter, private val holder: MonitorAdapter.HistoryDetailHolder, completion: Continuation<Any?>?) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
    private var label = 0
    private var view: View? = null
    private var scope: CoroutineScope? = null

    /**
     * Each call yields a new instance bound to the given continuation, so scope and view are held
     * per click and this instance's fields stay untouched.
     */
    fun create(scope: CoroutineScope, view: View?, continuation: Continuation<Unit>): Continuation<Unit> {
        val lambda = HistoryDetailClickLambda(adapter, holder, continuation as Continuation<Any?>)
        lambda.scope = scope
        lambda.view = view
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
            (create(p1 as CoroutineScope, p2 as View?, p3 as Continuation<Unit>) as HistoryDetailClickLambda)
                    .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.getOrThrow()
        // The position is read when the click runs, not when the lambda was built, so it matches
        // the row's current place in the adapter.
        adapter.callBack.invoke(adapter.mData!![holder.adapterPosition])
        return Unit
    }
}
