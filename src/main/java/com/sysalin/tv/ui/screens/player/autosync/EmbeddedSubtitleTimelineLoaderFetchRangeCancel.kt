/*
 * Completion handler that cancels the OkHttp call whatever the cause.
 */
package com.sysalin.tv.ui.screens.player.autosync

import okhttp3.Call

internal class FetchRangeCancel(
    private val call: Call,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
