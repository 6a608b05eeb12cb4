/*
 * Holds one untyped target and a Boolean. When invoked with no arguments it calls
 * SysalinNavHostKt.debridController, CatalogRefreshOverlayKt.catalogRefreshOverlay or
 * DebridSettingsScreenKt.onDebridSettingsAction, depending on classId.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.sysalin.tv.ui.screens.iptv.CatalogRefreshOverlayKt
import com.sysalin.tv.ui.screens.settings.DebridSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel

class SysalinNavHostKtExternalSyntheticLambda61 : Function0<Any?> {
    @JvmField val classId: Int
    @JvmField val target: Any?
    @JvmField val flag: Boolean

    /**
     * This form always sets classId 2, so the view model reaches onDebridSettingsAction, which
     * takes it before the flag.
     */
    constructor(viewModel: DebridSettingsViewModel?, flag: Boolean) {
        this.classId = 2
        this.target = viewModel
        this.flag = flag
    }

    constructor(flag: Boolean, target: Any?, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.target = target
    }

    override fun invoke(): Any? {
        // Any classId other than 0 or 1 takes the default branch, which casts target to
        // DebridSettingsViewModel.
        return when (classId) {
            0 -> SysalinNavHostKt.debridController(flag, target as NavHostController)
            1 -> CatalogRefreshOverlayKt.catalogRefreshOverlay(flag, target as State<*>)
            else -> DebridSettingsScreenKt.onDebridSettingsAction(target as DebridSettingsViewModel, flag)
        }
    }
}
