/*
 * Turns an Rx error into a type code and a message for the error lambda. A GalroVioException
 * passes on its own message as type 2, except code 505001, which gives type 3. An IOException and
 * every other error are reported as type 2 with a string resource.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.exception.GalroVioException
import java.io.IOException
import rx.functions.Action1

class MonitorPresenterConfirmCallback<T>(private val error: (Int, String) -> Unit) : Action1<Throwable> {

    override fun call(it: Throwable) {
        when (it) {
            is GalroVioException -> {
                when (it.code) {
                    // code 505001 is reported as type 3 without a message
                    505001 -> error(3,"")
                    else ->  error(2,it.error)
                }
            }
            is IOException -> error(2,CanBossAppContext.getInstance().getString(R.string.network_error))
            else -> error(2,CanBossAppContext.getInstance().getString(R.string.system_error))
        }
    }
}
