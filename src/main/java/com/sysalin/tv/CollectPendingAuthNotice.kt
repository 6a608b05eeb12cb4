/*
 * Shows a long logged-out toast for each non-null pending notice, then clears it; the collection
 * suspends for as long as the flow keeps emitting.
 */
package com.sysalin.tv

import android.content.Context
import android.widget.Toast

internal suspend fun MainActivity.collectPendingAuthNotice(context: Context) {
    authSessionNoticeDataStore.pendingNotice.collect { message ->
        if (message != null) {
            Toast.makeText(
                context,
                context.getString(R.string.auth_logged_out_notice),
                Toast.LENGTH_LONG
            ).show()
            authSessionNoticeDataStore.clearPendingNotice()
        }
    }
}
