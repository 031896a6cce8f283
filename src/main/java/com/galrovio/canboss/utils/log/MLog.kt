/*
 * Queues log payloads in a bounded queue and hands that queue to a Sender built from the host and
 * port settings. init must be called before anything is handed off, and setData only enqueues.
 */
package com.galrovio.canboss.utils.log

import com.galrovio.base.log.Sender
import com.galrovio.canboss.BuildConfig

import java.util.concurrent.ArrayBlockingQueue

object MLog{

    private var sender: Sender? = null
    /** The log host: the canboss.logHost setting points runs and tests at another one. */
    private var host: String? = System.getProperty("canboss.logHost", BuildConfig.LOG_SOCKET_HOST)
    /** The log host's port: the canboss.logPort setting likewise. */
    private val port = Integer.getInteger("canboss.logPort", BuildConfig.LOG_SOCKET_PORT)
    private val msgQueue = ArrayBlockingQueue<ByteArray>(20)

    init {
        host = System.getProperty("canboss.logHost", BuildConfig.LOG_SOCKET_HOST)
    }

    fun init() {
        host ?: throw IllegalArgumentException("未配置logstash地址")
        terminate()
        sender = Sender(host!!, port).apply { send(msgQueue) }
    }

    fun terminate() {
        val sender = sender
        // Only a running Sender is stopped; the local copy lets the null check hold for the
        // mutable field.
        if (sender != null && sender.isRunning())
            sender.stop()
    }

    fun setData(byteArray: ByteArray){
        log(byteArray)
    }

    private fun log(log: ByteArray) {
        // offer never blocks: once 20 entries are waiting, the new one is dropped.
        this.msgQueue.offer(log)
    }

}
