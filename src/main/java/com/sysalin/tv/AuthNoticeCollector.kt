/*
 * Collects startup auth notices from a flow, showing a long toast for the SYSALIN notice and then
 * marking that notice consumed in the activity's notice data store.
 */
package com.sysalin.tv

import android.content.Context
import android.widget.Toast
import com.sysalin.tv.data.local.StartupAuthNotice

class AuthNoticeCollector<T>(private val context: Context, private val activity: MainActivity) : kotlinx.coroutines.flow.FlowCollector<com.sysalin.tv.data.local.StartupAuthNotice> {
    override suspend fun emit(value: StartupAuthNotice) {
        // Only the SYSALIN notice shows a toast and is consumed; other values stay pending.
        if (value == StartupAuthNotice.SYSALIN) {
            Toast.makeText(
                context,
                context.getString(R.string.auth_notice_sysalin_logged_out),
                Toast.LENGTH_LONG
            ).show()
            // The notice is cleared only after its toast has been queued for display.
            activity.authSessionNoticeDataStore.consumeNotice(value)
        }
    }
}
