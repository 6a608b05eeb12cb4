/*
 * An epg-kind reminder that has started goes to the open callback; any other reminder, or one not
 * yet started, goes to the remove callback.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.LiveReminder

internal class ReminderAction(
    private val started: Boolean,
    private val r: LiveReminder,
    private val onOpen: Function1<LiveReminder, Unit>,
    private val onRemove: Function1<LiveReminder, Unit>,
) : Function0<Unit> {
    override fun invoke() {
        (if (started && r.kind == "epg") onOpen else onRemove)(r)
    }

}
