/*
 * This is background work that runs only for a stored panel-managed session with a configured
 * panel. It fetches the expiry notice and the remote message and posts each one when the panel
 * flags it for display. A message is acknowledged only after PanelNotices.postMessage returns
 * true. Each step's errors are swallowed independently, and the work always returns success.
 */
package com.sysalin.tv.core.iptv

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.hilt.android.EntryPointAccessors

class PanelNoticeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val ep: PanelNoticeEntryPoint = EntryPointAccessors.fromApplication(applicationContext, PanelNoticeEntryPoint::class.java)
        val session = ep.sessionStore().session.value ?: return Result.success()
        if (!session.panelManaged || !ep.panelApi().configured) return Result.success()
        runCatching {
            val n = ep.panelApi().expirationNotice()
            if (n.optBoolean("show_modal")) PanelNotices.postExpiry(applicationContext, n)
        }
        runCatching {
            val n = ep.panelApi().remoteMessage()
            if (n.optBoolean("show_message") && PanelNotices.postMessage(applicationContext, n)) {
                ep.panelApi().acknowledgeRemoteMessage(n)
            }
        }
        return Result.success()
    }
}
