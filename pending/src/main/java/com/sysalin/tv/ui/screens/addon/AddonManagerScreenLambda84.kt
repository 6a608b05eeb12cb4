/*
 * Holds a text, a flag and a number for a later composable call, and the class id picks which of
 * four composables receives them.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.runtime.Composer

import com.sysalin.tv.ui.screens.player.autosync.syncedLabelContent
import com.sysalin.tv.ui.screens.player.autosync.syncedLabelText
import com.sysalin.tv.ui.screens.settings.trackingProviderDialog

internal class AddonManagerScreenLambda84(
    private val number: Int,
    private val classId: Int,
    private val text: String,
    private val flag: Boolean,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Ids other than 0, 1 and 2 fall through to the tracking provider dialog.
        when (this.classId) {
            // All four targets take text, flag, number, Composer and Int in that order, so only
            // the id changes the outcome.
            0 -> addonLabel(this.text, this.flag, this.number, p1, p2)
            1 -> syncedLabelContent(this.text, this.flag, this.number, p1, p2)
            2 -> syncedLabelText(this.text, this.flag, this.number, p1, p2)
            else -> trackingProviderDialog(this.text, this.flag, this.number, p1, p2)
        }
    }
}
