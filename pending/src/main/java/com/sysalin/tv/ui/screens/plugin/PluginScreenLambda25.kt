/*
 * Keeps two untyped arguments together with the changed and defaults integers, so that a
 * composable can be called again later with a Composer. invoke uses classId to pick which of nine
 * recompose functions receives them. The first constructor takes classId directly, while the
 * second fixes it to 5. invoke casts the stored values to the types its chosen target expects, so
 * the values stored must match the classId they were given.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.core.tmdb.TmdbEntityBrowseData
import com.sysalin.tv.ui.screens.ExperienceModeSelectionScreenKt
import com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel
import com.sysalin.tv.ui.screens.LayoutSelectionScreenKt
import com.sysalin.tv.ui.screens.account.ServerConnectionDialogsKt
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel
import com.sysalin.tv.ui.screens.addon.CatalogOrderScreenKt
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel
import com.sysalin.tv.ui.screens.addon.EssentialAddonSetupScreenKt
import com.sysalin.tv.ui.screens.detail.CommentsSectionKt
import com.sysalin.tv.ui.screens.player.SubtitleStyleSidePanelKt
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseScreenKt

/**
 * Acts as a Function2 taking a Composer and an Int flags value, and returns whatever the chosen
 * target returns.
 */
class PluginScreenLambda25 : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 7 each name one target, and every other value, including negatives, goes to
     * recomposeTmdbEntityBrowseContent.
     */
    val classId: Int
    /**
     * Its type depends on classId: for example, a PluginViewModel for 0, a String for 7 and a
     * TmdbEntityBrowseData for the default.
     */
    val first: Any?
    val second: Any?
    val changed: Int
    /**
     * changed and defaults are only passed on unchanged, as the third and fourth arguments of each
     * target.
     */
    val defaults: Int

    constructor(first: Any?, second: Any?, changed: Int, defaults: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Stores the Function0 in second and the view model in first. Branch 5 reads second before
     * first, so the target receives them in this constructor's order.
     */
    constructor(function: Function0<Unit>, model: AddonManagerViewModel, changed: Int, defaults: Int) {
        this.classId = 5
        this.second = function
        this.first = model
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * composer is cast to Composer and changedFlags to Int, and both go last to every target.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? = when (classId) {
        0 -> PluginScreenKt.recomposePluginScreen(
            first as PluginViewModel,
            second as Function0<Unit>,
            changed,
            defaults,
            composer as Composer,
            changedFlags as Int,
        )
        1 -> ExperienceModeSelectionScreenKt.recomposeExperienceModeSelectionScreen(
            first as Function1<String, Unit>,
            second as ExperienceModeSelectionViewModel,
            changed,
            defaults,
            composer as Composer,
            changedFlags as Int,
        )
        2 -> LayoutSelectionScreenKt.recomposeLayoutSelectionScreen(
            first as LayoutSettingsViewModel,
            second as Function0<Unit>,
            changed,
            defaults,
            composer as Composer,
            changedFlags as Int,
        )
        // Branches 3, 6 and the default expect a Modifier in second, branch 1 expects a view model
        // and branch 7 a two-argument function; the rest expect a Function0.
        3 -> ServerConnectionDialogsKt.recomposeServerConnectionDialogs(
            first as ServerConnectionViewModel,
            second as Modifier,
            changed,
            defaults,
            composer as Composer,
            changedFlags as Int,
        )
        4 -> CatalogOrderScreenKt.recomposeCatalogOrderScreen(
            first as CatalogOrderViewModel,
            second as Function0<Unit>,
            changed,
            defaults,
            composer as Composer,
            changedFlags as Int,
        )
        5 -> EssentialAddonSetupScreenKt.recomposeEssentialAddonSetupScreen(
            second as Function0<Unit>,
            first as AddonManagerViewModel,
            changed,
            defaults,
            composer as Composer,
            changedFlags as Int,
        )
        6 -> CommentsSectionKt.recomposeCommentsSection(
            first as RoundedCornerShape,
            second as Modifier,
            changed,
            defaults,
            composer as Composer,
            changedFlags as Int,
        )
        7 -> SubtitleStyleSidePanelKt.recomposeSubtitleStyleItem(
            first as String,
            second as Function2<String, Function0<Unit>, Unit>,
            changed,
            defaults,
            composer as Composer,
            changedFlags as Int,
        )
        else -> TmdbEntityBrowseScreenKt.recomposeTmdbEntityBrowseContent(
            first as TmdbEntityBrowseData,
            second as Modifier,
            changed,
            defaults,
            composer as Composer,
            changedFlags as Int,
        )
    }
}
