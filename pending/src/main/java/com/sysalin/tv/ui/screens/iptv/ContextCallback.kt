package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import com.sysalin.tv.core.iptv.LiveReminder

// Callback bound to a Context; [variant] selects which screen handler receives the value.
class ContextCallback(
    @JvmField val context: Context,
    @JvmField val variant: Int,
) : Function1<Any?, Any?> {

    /**
     * The value cast depends on [variant]: 0 expects a LiveReminder, 1 a Map and every other code
     * a String; a null value fails the non-null casts.
     */
    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> LiveGuideKt.onLiveReminder(context, value as LiveReminder)
            1 -> GtaUpdatePromptKt.onGtaUpdateInfo(context, value as Map<*, *>)
            else -> PaymentsScreenKt.onPaymentText(context, value as String)
        }
    }
}
