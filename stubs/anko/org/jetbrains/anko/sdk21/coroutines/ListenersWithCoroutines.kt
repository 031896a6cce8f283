/*
 * Stand-in for Anko's sdk21-coroutines listeners (Anko is not served): a click launches the
 * handler as a coroutine, on the main thread unless another context is given.
 */
package org.jetbrains.anko.sdk21.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun View.onClick(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(v: View?) -> Unit) {
    setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }
}
