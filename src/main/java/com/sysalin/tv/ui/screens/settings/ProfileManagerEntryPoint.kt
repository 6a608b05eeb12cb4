/*
 * Exposes a single accessor returning a ProfileManager; implementers decide how the instance is
 * supplied.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.core.profile.ProfileManager

internal interface ProfileManagerEntryPoint {
    fun profileManager(): ProfileManager
}
