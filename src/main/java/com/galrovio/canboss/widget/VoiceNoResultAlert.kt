/*
 * Shows an overlay for a voice query with no result; each button dismisses it, and the say-again
 * and add buttons first report 1 or 2 to callType.
 */
package com.galrovio.canboss.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

class VoiceNoResultAlert(activity: Activity, private val callType: (type: Int) -> Unit) : OverLayer(activity) {
    /**
     * Inflated against parent without attaching to it, so parent must be non-null or the !!
     * throws.
     */
    override fun getView(context: Context?, parent: ViewGroup?) = parent!!.inflate(R.layout.view_voice_no_result, false).apply {
        findViewById<View>(R.id.tvVoiceNoResultSayAgain).onClick {
            callType(1)
            dismiss()
        }
        findViewById<View>(R.id.tvVoiceNoResultAdd).onClick {
            callType(2)
            dismiss()
        }
        findViewById<View>(R.id.tvVoiceNoResultClose).onClick {
            dismiss()
        }
    }

    init {
        // 空点击，拦截容器上的点击
        container.onClick {

        }
    }
}
