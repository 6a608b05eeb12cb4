/*
 * Click action for one platform card: reports the platform's id to onPlatform, not the platform
 * object.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.RetroPlatform
import kotlin.Unit

internal class RetroPlatformClick(
    private val onPlatform: (String) -> Unit, private val platform: RetroPlatform,
) : () -> Unit {
    override fun invoke() {
        this.onPlatform(this.platform.id)
    }
}
