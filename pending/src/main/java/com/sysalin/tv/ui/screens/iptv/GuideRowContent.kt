/*
 * Composable row body for the live guide: variant 0 draws a programme row and any other value
 * draws a channel row, both from the same captured items, time, select and focus callbacks.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer

class GuideRowContent(
    @JvmField val items: List<*>,
    @JvmField val time: Long,
    @JvmField val onSelect: Function1<*, *>,
    @JvmField val onFocus: Function1<*, *>,
    @JvmField val changedFlags: Int,
    @JvmField val variant: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Both branches cast the composer and the flag in the same way; only the LiveGuideKt target
     * differs.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                val intValue = changed as Int
                return LiveGuideKt.guideProgrammeRowContent(items, time, onSelect, onFocus, changedFlags, composer,
                    intValue)
            }
            else -> {
                val composer = composerArg as Composer
                val intValue = changed as Int
                return LiveGuideKt.guideChannelRowContent(items, time, onSelect, onFocus, changedFlags, composer,
                    intValue)
            }
        }
    }
}
