/*
 * Captures three values and two Ints, and when called with a Composer and an Int runs one of
 * fourteen composable functions picked by type. Every branch passes arg4 and arg5 and the
 * Composer. All branches except type 1 also pass the call's Int last. The constructors differ only
 * in which of their arguments land in arg1, arg2 and arg3, so each one must agree with how its
 * branches read those slots.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import co.touchlab.kermit.Tag
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel
import com.sysalin.tv.ui.screens.party.PartyViewModel
import com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel
import com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel
import com.sysalin.tv.ui.screens.settings.SettingsNoteTone
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel
import com.vellenix.plus.YoutubeInnerTube

// Shared holder for captured composable arguments; [type] selects which composable runs.
class RetroScreensLambda50(
    val arg4: Int,
    val arg5: Int,
    val type: Int,
    val arg1: Any,
    val arg2: Any,
    val arg3: Any,
) : (Any, Any) -> Any {
    /**
     * Fixes type 8 and stores the string, list and callback in order. The layout-card branch then
     * passes arg4 between the string and the list, instead of after arg3 as the other branches do.
     */
    constructor(
        arg4: Int,
        arg5: Int,
        s: String,
        list: List<*>,
        function: Function1<*, *>,
    ) : this(arg4, arg5, 8, s, list, function)

    /**
     * Stores the string in arg1, the other value in arg2 and the Modifier in arg3. This matches
     * branches 2 and 5, which read arg1 as a String and arg3 as a Modifier.
     */
    constructor(
        o: Any,
        s: String,
        modifier: Modifier,
        arg4: Int,
        arg5: Int,
        type: Int,
    ) : this(arg4, arg5, type, s, o, modifier)

    /**
     * With the callback either second or first, the two constructors both store it in arg3 and
     * keep the other two values in order in arg1 and arg2. Branches 0, 3, 4, 6 and 12 read arg3 as
     * a () -> Unit callback.
     */
    constructor(
        o: Any,
        function: Function0<*>,
        o1: Any,
        arg4: Int,
        arg5: Int,
        type: Int,
    ) : this(arg4, arg5, type, o, o1, function)

    constructor(
        function: Function0<*>,
        o: Any,
        o1: Any,
        arg4: Int,
        arg5: Int,
        type: Int,
    ) : this(arg4, arg5, type, o, o1, function)

    /**
     * Each branch returns its target's result, except type 1, which returns Unit.
     */
    override fun invoke(p1: Any, p2: Any): Any = when (type) {
        0 -> retroLambda50A(
            arg1 as String,
            arg2 as RetroCatalog,
            arg3 as () -> Unit,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        1 -> {
            // This branch ignores p2. It builds its flags from arg4 with the lowest bit set,
            // passes them through Stack.updateChangedFlags and follows them with arg5. For
            // example, arg4 = 4 becomes 4 or 1 = 5 before the update, and arg4 = 5 stays 5.
            Tag.MarkdownText(
                arg1 as String,
                arg2 as Modifier,
                arg3 as TextStyle,
                p1 as Composer,
                Stack.updateChangedFlags(arg4 or 1),
                arg5,
            )
            Unit
        }

        2 -> com.sysalin.tv.ui.components.profileBackgroundLambda50(
            arg2 as ProfileBackgroundCatalogItem,
            arg1 as String,
            arg3 as Modifier,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        // Cast detail and the TMDB browse branch share a slot layout: the view model in arg1, the
        // three-argument callback in arg2 and the no-argument callback in arg3.
        3 -> com.sysalin.tv.ui.screens.cast.castDetailLambda50(
            arg1 as CastDetailViewModel,
            arg3 as () -> Unit,
            arg2 as (Any?, Any?, Any?) -> Unit,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        4 -> com.sysalin.tv.ui.screens.collection.collectionLambda50(
            arg3 as () -> Unit,
            arg1 as Modifier,
            arg2 as (Any?, Any?) -> Unit,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        5 -> com.sysalin.tv.ui.screens.party.partyDetailsLambda50(
            arg2 as ImageVector,
            arg1 as String,
            arg3 as Modifier,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        6 -> com.sysalin.tv.ui.screens.party.partySettingsLambda50(
            arg3 as () -> Unit,
            arg1 as FocusRequester,
            arg2 as PartyViewModel,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        // Unlike branches 2 and 5, this branch reads the icon from arg1, the Modifier from arg2
        // and the callback from arg3.
        7 -> com.sysalin.tv.ui.screens.player.subtitleLambda50(
            arg1 as ImageVector,
            arg3 as Function0<Unit>,
            arg2 as Modifier,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        // The list is cast to List<String> without a check on its elements, so a list of other
        // values fails only when an element is read as a String.
        8 -> com.sysalin.tv.ui.screens.settings.layoutCardLambda50(
            arg1 as String,
            arg4,
            arg2 as List<String>,
            arg3 as (Any?) -> Unit,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        9 -> com.sysalin.tv.ui.screens.settings.mediaServersLambda50(
            arg1 as androidx.compose.ui.focus.FocusRequester,
            arg2 as (String?) -> Unit,
            arg3 as MediaServersViewModel,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        10 -> com.sysalin.tv.ui.screens.settings.networkLambda50(
            arg1 as androidx.compose.ui.focus.FocusRequester,
            arg2 as AdvancedSettingsViewModel,
            arg3 as ExperienceModeSettingsViewModel,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        // Here arg2 is the Modifier and arg3 the note tone, the reverse of the string
        // constructor's layout. A caller therefore has to place the values to match this branch.
        11 -> com.sysalin.tv.ui.screens.settings.settingsSectionLambda50(
            arg1 as String,
            arg2 as androidx.compose.ui.Modifier,
            arg3 as SettingsNoteTone,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        12 -> com.sysalin.tv.ui.screens.tmdb.tmdbBrowseLambda50(
            arg1 as TmdbEntityBrowseViewModel,
            arg3 as () -> Unit,
            arg2 as (Any?, Any?, Any?) -> Unit,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )

        else -> com.sysalin.tv.ui.screens.youtube.youtubeLambda50(
            arg1 as YoutubeInnerTube.YtVideo,
            arg2 as Modifier,
            arg3 as Function0<Unit>,
            arg4,
            arg5,
            p1 as androidx.compose.runtime.Composer,
            p2 as Int,
        )
    }
}
