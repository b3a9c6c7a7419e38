/*
 * Runs posted Runnables on this background thread; call start, then prepareHandler, because
 * postTask ignores tasks until the handler exists.
 */
package ru.privitro.wrs.workers

import android.os.Handler
import android.os.HandlerThread

class ThreadWorker(name: String) : HandlerThread(name) {

    private var workerHandler: Handler? = null

    fun prepareHandler() {
        workerHandler = Handler(looper)
    }

    fun postTask(task: Runnable) {
        workerHandler?.post(task)
    }
}
