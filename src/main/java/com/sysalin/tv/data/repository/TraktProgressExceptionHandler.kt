/*
 * Logs uncaught coroutine exceptions at error level when installed in a scope's context.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Uses the CoroutineExceptionHandler key so coroutines find this element as their exception
 * handler.
 */
class TraktProgressExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("TraktProgressSvc", "Uncaught exception in TraktProgressService scope", exception)
    }
}
