/*
 * Binds a callback to a fixed Boolean and, when invoked, passes both to one of seven toggle
 * handlers across several screens, chosen by classId.
 */
package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.ui.screens.library.LibraryScreenKt
import com.sysalin.tv.ui.screens.search.SearchDiscoverSectionKt
import com.sysalin.tv.ui.screens.settings.CustomThemeEditorKt
import com.sysalin.tv.ui.screens.settings.DebugSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.PlaybackBufferNetworkSettingsKt
import com.sysalin.tv.ui.screens.settings.PlaybackVideoSettingsKt

class PluginScreenLambda31(
    val callback: Function1<Any, Unit>,
    val classId: Int,
    val flag: Boolean,
) : Function0<Any?> {
    /**
     * Ids 0 to 5 select handlers in order, and any other value, including negatives, reaches
     * onVideoToggle. Each handler receives the callback first and the flag second.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> PluginScreenKt.onCheckedToggle(callback, flag)
        1 -> LibraryScreenKt.onLibraryToggle(callback, flag)
        2 -> SearchDiscoverSectionKt.onDiscoverToggle(callback, flag)
        3 -> CustomThemeEditorKt.onThemeToggle(callback, flag)
        4 -> DebugSettingsScreenKt.onDebugToggle(callback, flag)
        5 -> PlaybackBufferNetworkSettingsKt.onBufferToggle(callback, flag)
        else -> PlaybackVideoSettingsKt.onVideoToggle(callback, flag)
    }
}
