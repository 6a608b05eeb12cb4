/*
 * Holds five loosely typed captures, two objects, a flag and two ints, and turns a composable call
 * into one of five screen functions in the plugin, IPTV, search and settings screens. The two
 * object captures are typed only as Any? and are cast inside each branch to what that branch's
 * target needs, so the class id and the objects given at construction must agree. The flag and the
 * ints pass through unchanged. Their position in each target's argument list differs.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.iptv.IptvCatalogRefresh
import com.sysalin.tv.ui.screens.iptv.CatalogRefreshOverlayKt
import com.sysalin.tv.ui.screens.iptv.RetroTouchControlsKt
import com.sysalin.tv.ui.screens.search.DiscoverScreenKt
import com.sysalin.tv.ui.screens.search.SearchViewModel
import com.sysalin.tv.ui.screens.settings.LayoutSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel

/**
 * Depending on the id, f$0 must be a PluginUiState, IptvCatalogRefresh, String, SearchViewModel or
 * LayoutSettingsViewModel.
 */
class PluginScreenKtExternalSyntheticLambda93(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Boolean,
    @JvmField val `f$3`: Int,
    @JvmField val `f$4`: Int,
    // Selects which shared lambda body this instance runs.
    @JvmField val `$r8$classId`: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // A capture that does not match its branch's expected type throws ClassCastException only
        // when invoked, not when the instance is built.
        return when (`$r8$classId`) {
            0 -> {
                val state = this.`f$0` as PluginUiState
                val model = this.`f$1` as PluginViewModel
                val composer = obj as Composer
                val intValue = obj2 as Int
                PluginScreenKt.`$r8$lambda$4wajTHKrzXmffGZOz8sq8cqt31w`(state, model, this.`f$2`, this.`f$3`, this.`f$4`, composer, intValue)
            }
            1 -> {
                val refresh = this.`f$0` as IptvCatalogRefresh
                val modifier = this.`f$1` as Modifier
                val composer = obj as Composer
                val intValue = obj2 as Int
                // Here the flag sits between the refresh and the Modifier. Built through the
                // secondary constructor, (refresh, true, modifier, 0, 0, 1) stores modifier in f$1
                // and true in f$2, which is what this branch reads.
                CatalogRefreshOverlayKt.`$r8$lambda$1dqibmvvlqrfVVpoc2wPGDA3DpQ`(refresh, this.`f$2`, modifier, this.`f$3`, this.`f$4`, composer, intValue)
            }
            2 -> {
                val s = this.`f$0` as String
                val function = this.`f$1` as Function0<*>
                val composer = obj as Composer
                val intValue = obj2 as Int
                RetroTouchControlsKt.`$r8$lambda$iWd7_uIaNFdc07JtMSqqtcTL__g`(s, this.`f$2`, function, this.`f$3`, this.`f$4`, composer, intValue)
            }
            3 -> {
                val model = this.`f$0` as SearchViewModel
                val function = this.`f$1` as Function3<*, *, *, *>
                val composer = obj as Composer
                val intValue = obj2 as Int
                DiscoverScreenKt.`$r8$lambda$7LZZDO49ryJvBnS0auypNQ5UBSY`(model, this.`f$2`, function, this.`f$3`, this.`f$4`, composer, intValue)
            }
            else -> {
                val model = this.`f$0` as LayoutSettingsViewModel
                val requester = this.`f$1` as FocusRequester
                val composer = obj as Composer
                val intValue = obj2 as Int
                LayoutSettingsScreenKt.`$r8$lambda$6PiKhJE0PS6elWf7QlE8z2_TfQw`(model, requester, this.`f$2`, this.`f$3`, this.`f$4`, composer, intValue)
            }
        }
    }

    // Same captures, with the flag passed before the second object.
    constructor(first: Any?, flag: Boolean, second: Any?, i: Int, i1: Int, classId: Int) :
        this(first, second, flag, i, i1, classId)
}
