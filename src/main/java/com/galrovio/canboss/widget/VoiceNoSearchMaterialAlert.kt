/*
 * Shows a voice no-search-material overlay with the same buttons and callType codes as the
 * no-result alert, plus a text view showing str. getView stores that view in tvStr, and the init
 * block then writes str into it, so getView must run first.
 */
package com.galrovio.canboss.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.inflate
import org.jetbrains.anko.sdk21.coroutines.onClick

class VoiceNoSearchMaterialAlert(activity: Activity, private val callType: (type: Int) -> Unit, val str: String) : OverLayer(activity) {
    override fun getView(context: Context?, parent: ViewGroup?) = parent!!.inflate(R.layout.view_voice_no_search_material, false).apply {
        this@VoiceNoSearchMaterialAlert.tvStr = findViewById(R.id.tvVoiceNoSearchMaterialStr)
        findViewById<View>(R.id.tvVoiceNoSearchMaterialSayAgain).onClick {
            callType(1)
            dismiss()
        }
        findViewById<View>(R.id.tvVoiceNoSearchMaterialAdd).onClick {
            callType(2)
            dismiss()
        }
        findViewById<View>(R.id.tvVoiceNoSearchMaterialClose).onClick {
            dismiss()
        }
    }

    private lateinit var tvStr: TextView

    init {
        // 空点击，拦截容器上的点击
        container.onClick {
        }
        // Throws UninitializedPropertyAccessException if getView has not yet assigned tvStr at
        // this point.
        tvStr.text = str
    }
}
