/*
 * Shows an overlay for waiter voice input whose cancel button runs the caller's cancelInput
 * callback and then dismisses the overlay.
 */
package com.galrovio.canboss.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

class WaiterVoiceInputAlert(activity: Activity, private val cancelInput: () -> Unit): OverLayer(activity) {

    init {
        // Swallow clicks on the container
        container.onClick {  }
    }

    override fun getView(context: Context?, parent: ViewGroup?): View {
        // The non-null assertion makes a null parent throw here instead of inflating without one.
        val view = inflate(R.layout.view_waiter_voice_input, parent!!, false)
        view.findViewById<View>(R.id.tvWaiterVoiceInputCancel).onClick {
            // The callback runs before dismiss(), while the overlay is still showing.
            cancelInput.invoke()
            dismiss()
        }
        return view
    }

}
