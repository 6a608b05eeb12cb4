/*
 * Acts as a one-argument function that passes four captured values and its argument, in that
 * order, to one of 28 targets: ids 0 through 26 each pick one, and any other id builds a playlist
 * body through Innertube. The captures are stored as Any? and cast per branch, so whoever
 * constructs it must supply values that match the id's target, and a mismatch surfaces only as a
 * ClassCastException on invoke. The argument's type shows the role: a LazyListScope or
 * LazyGridScope for list content, a FocusState or KeyboardActionScope for callbacks, and a
 * DisposableEffectScope for effects.
 */
package com.vellenix.plus

import android.app.AlertDialog
import android.content.Context
import android.widget.TextView

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import androidx.media3.ui.PlayerView

import com.sysalin.tv.core.cloud.CloudLibraryFile
import com.sysalin.tv.core.cloud.CloudLibraryItem
import com.sysalin.tv.core.party.ActiveParty
import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.ui.components.onCardFocusChanged
import com.sysalin.tv.ui.screens.account.accountSettingsItems
import com.sysalin.tv.ui.screens.account.AccountUiState
import com.sysalin.tv.ui.screens.account.AccountViewModel
import com.sysalin.tv.ui.screens.addon.onAddonUrlDone
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel
import com.sysalin.tv.ui.screens.addon.catalogOrderItems
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel
import com.sysalin.tv.ui.screens.collection.tmdbPickerItems
import com.sysalin.tv.ui.screens.collection.CollectionEditorUiState
import com.sysalin.tv.ui.screens.detail.commentFocusProperties
import com.sysalin.tv.ui.screens.detail.commentItems
import com.sysalin.tv.ui.screens.detail.episodeRatingItems
import com.sysalin.tv.ui.screens.detail.onPanelVisibilityChanged
import com.sysalin.tv.ui.screens.iptv.onIptvSearchAction
import com.sysalin.tv.ui.screens.iptv.retroCategoryGrid
import com.sysalin.tv.ui.screens.library.onCloudFileSelected
import com.sysalin.tv.ui.screens.library.LibraryViewModel
import com.sysalin.tv.ui.screens.party.partyItems
import com.sysalin.tv.ui.screens.player.SysalinMpvSurfaceView
import com.sysalin.tv.ui.screens.player.mpvSurfaceEffect
import com.sysalin.tv.ui.screens.player.playerViewEffect
import com.sysalin.tv.ui.screens.player.onSubtitleSelected
import com.sysalin.tv.ui.screens.plugin.onPluginUrlDone
import com.sysalin.tv.ui.screens.settings.mdbListSettingsItems
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel
import com.sysalin.tv.ui.screens.settings.autoPlayOptionItems
import com.sysalin.tv.ui.screens.settings.autoPlaySourceItems
import com.sysalin.tv.ui.screens.settings.onSettingsRowFocusChanged
import com.sysalin.tv.ui.screens.settings.onThemeOptionSelected
import com.sysalin.tv.ui.screens.settings.tmdbSettingsItems
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel
import com.sysalin.tv.ui.screens.stream.streamLifecycleEffect
import com.sysalin.tv.ui.screens.stream.onLinkOptionSelected
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel
import com.sysalin.tv.ui.screens.youtube.youtubeFeedItems
import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.model.PlaylistPrivacy

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObjectBuilder

// The id passed at construction picks which function receives the captured values.
class YoutubeActivityExternalSyntheticLambda29(
    val navHostController: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
 ) : Function1<Any?, Any?> {
    /**
     * Returns whatever the selected target returns, typed as Any?.
     */
    override fun invoke(it: Any?): Any? {
        // Casts to generic types such as MutableState<Boolean> check only the outer class at run
        // time, so a wrong element type fails later, where the value is read.
        return when(navHostController){
            // Id 0 takes a nullable Boolean argument, so a null result reaches the sign-in handler
            // instead of failing the cast.
            0 -> YoutubeActivity.onSignInFinished(
                first as YoutubeActivity,
                second as Ref.BooleanRef,
                third as TextView,
                fourth as AlertDialog,it as Boolean?,
            )
            // Id 1 reacts to a FocusState change; the press interaction capture may be null, since
            // its cast is to a nullable type.
            1 -> onCardFocusChanged(
                first as CoroutineScope,
                second as State<Boolean>,
                third as MutableInteractionSource,
                fourth as PressInteraction.Press?,
                it as FocusState
            )
            // Id 2 fills a LazyListScope with rows, and its third capture must be a no-argument
            // function.
            2 -> accountSettingsItems(
                first as AccountUiState,
                second as AccountViewModel,
                third as () -> Unit,
                fourth as FocusRequester,
                it as LazyListScope
            )
            // Id 3 runs as a keyboard action; its fourth capture is a MutableState of nullable
            // Boolean.
            3 -> onAddonUrlDone(
                first as AddonManagerViewModel,
                second as SoftwareKeyboardController,
                third as FocusRequester,
                fourth as MutableState<Boolean?>,
                it as KeyboardActionScope
            )
            // Id 4 also builds list content, taking a CoroutineScope and a LazyListState alongside
            // the view model.
            4 -> catalogOrderItems(
                first as CatalogOrderViewModel,
                second as State<Boolean?>,
                third as CoroutineScope,
                fourth as LazyListState,
                it as LazyListScope
            )
            // Id 5 casts the second capture to a raw Map and the third to a function from Int to
            // String; neither type argument is checked at run time.
            5 -> tmdbPickerItems(
                first as CollectionEditorUiState,
                second as Map<*, *>,
                third as Function1<Int, String>,
                fourth as MutableState<Int>,
                it as LazyListScope
            )
            // Id 6 is a FocusProperties block; all four captures must be FocusRequesters, and
            // their order decides which requester lands in which parameter.
            6 -> commentFocusProperties(
                first as FocusRequester,
                second as FocusRequester,
                third as FocusRequester,
                fourth as FocusRequester,
                it as FocusProperties
            )
            // Id 7 unboxes the second capture to Int, so a null there throws instead of reaching
            // commentItems.
            7 -> commentItems(
                first as List<*>,
                second as Int,
                third as FocusRequester,
                fourth as Function1<*, *>,
                it as LazyListScope
            )
            // Ids 8, 11 and 19 share the same order for their first three captures (list,
            // FocusRequester, state), though id 11 fills a grid scope.
            8 -> episodeRatingItems(
                first as List<*>,
                second as FocusRequester,
                third as MutableState<String?>,
                fourth as FocusRequester,
                it as LazyListScope
            )
            // Id 9 takes a nullable Boolean flag together with three MutableIntState captures and
            // one MutableState.
            9 -> onPanelVisibilityChanged(
                first as MutableIntState,
                second as MutableState<*>,
                third as MutableIntState,
                fourth as MutableIntState,
                it as Boolean?
            )
            // Ids 10 and 17 both run as keyboard actions with a SoftwareKeyboardController, a
            // FocusManager and a MutableState of nullable String, but the controller sits first
            // here and second in id 17.
            10 -> onIptvSearchAction(
                first as SoftwareKeyboardController,
                second as List<*>,
                third as FocusManager,
                fourth as MutableState<String?>,
                it as KeyboardActionScope
            )
            // Id 11 is the only branch whose argument is a LazyGridScope rather than a
            // LazyListScope.
            11 -> retroCategoryGrid(
                first as List<*>,
                second as FocusRequester,
                third as MutableState<String?>,
                fourth as Function1<*, *>,
                it as LazyGridScope
            )
            // Id 12 receives the chosen CloudLibraryFile as its argument; a null argument throws,
            // since the cast is non-null.
            12 -> onCloudFileSelected(
                first as LibraryViewModel,
                second as CloudLibraryItem,
                third as (Boolean?) -> Unit,
                fourth as MutableState<String?>,
                it as CloudLibraryFile
            )
            // Id 13 takes a callback on a nullable Boolean and a PartyRepository alongside the
            // ActiveParty.
            13 -> partyItems(
                first as ActiveParty,
                second as FocusRequester,
                third as (Boolean?) -> Unit,
                fourth as PartyRepository,
                it as LazyListScope
            )
            // Ids 14 and 15 share the same three state captures and differ only in the view: a
            // SysalinMpvSurfaceView here, a PlayerView in id 15.
            14 -> mpvSurfaceEffect(
                first as SysalinMpvSurfaceView,
                second as MutableState<Any>,
                third as MutableState<Boolean>,
                fourth as MutableState<Boolean>,
                it as DisposableEffectScope,
            )
            15 -> playerViewEffect(
                first as PlayerView,
                second as MutableState<Any>,
                third as MutableState<Boolean>,
                fourth as MutableState<Boolean>,
                it as DisposableEffectScope,
            )
            // Id 16 accepts a nullable String argument, so null passes the cast and reaches
            // onSubtitleSelected.
            16 -> onSubtitleSelected(
                first as MutableState<Boolean?>,
                second as MutableState<Any>,
                third as MutableState<Int>,
                fourth as MutableState<Int>,
                it as String?
            )
            // Id 17 starts with a no-argument function capture, where id 10 starts with the
            // keyboard controller.
            17 -> onPluginUrlDone(
                first as () -> Unit,
                second as SoftwareKeyboardController,
                third as FocusManager,
                fourth as MutableState<String?>,
                it as KeyboardActionScope
            )
            // Ids 18 and 23 follow the same pattern: a settings view model, its State, a
            // FocusRequester and a MutableState, filling a LazyListScope.
            18 -> mdbListSettingsItems(
                first as MDBListSettingsViewModel,
                second as State<*>,
                third as FocusRequester,
                fourth as MutableState<Any>,
                it as LazyListScope
            )
            // Id 19's third capture is a star-projected MutableState, so any state type passes the
            // cast.
            19 -> autoPlayOptionItems(
                first as List<*>,
                second as FocusRequester,
                third as MutableState<*>,
                fourth as MutableState<Any>,
                it as LazyListScope,
            )
            // Id 20 needs a list of Strings and a non-null String; a null second capture throws on
            // the cast.
            20 -> autoPlaySourceItems(
                first as List<String>,
                second as String,
                third as FocusRequester,
                fourth as MutableState<Any>,
                it as LazyListScope
            )
            // Id 21 is a focus callback like id 1, taking a no-argument function, two states and a
            // one-argument function.
            21 -> onSettingsRowFocusChanged(
                first as () -> Unit,
                second as MutableState<*>,
                third as MutableState<Any>,
                fourth as Function1<*, *>,
                it as FocusState

            )
            // Id 22 takes a Context and a nullable String argument, so a null selection still
            // reaches onThemeOptionSelected.
            22 -> onThemeOptionSelected(
                first as Context,
                second as MutableState<Any?>,
                third as MutableState<Any>,
                fourth as MutableState<*>,
                it as String?
            )
            23 -> tmdbSettingsItems(
                first as TmdbSettingsViewModel,
                second as State<*>,
                third as FocusRequester,
                fourth as MutableState<Any?>,
                it as LazyListScope,
            )
            // Id 24 runs as a DisposableEffect body, like ids 14 and 15, and receives a
            // LifecycleOwner and a StreamScreenViewModel.
            24 -> streamLifecycleEffect(
                first as LifecycleOwner,
                second as StreamScreenViewModel,
                third as MutableState<Any>,
                fourth as MutableState<Any>,
                it as DisposableEffectScope
            )
            // Id 25 takes a nullable Int argument; a null passes the cast, and
            // onLinkOptionSelected decides what to do with it.
            25 -> onLinkOptionSelected(
                first as List<*>,
                second as CoroutineScope,
                third as MutableState<Int?>,
                fourth as MutableState<Int?>,
                it as Int?
            )
            // Id 26 fills list content from a SnapshotStateList, with a callback on a nullable
            // String and a Long state; every id outside 0 to 26, negatives included, falls through
            // to the playlist body builder below.
            26 -> youtubeFeedItems(
                first as SnapshotStateList<*>,
                second as Function1<String?, Unit>,
                third as MutableState<String?>,
                fourth as MutableState<Long>,
                it as LazyListScope,
            )
            else -> Innertube.createPlaylistBody(
                first as String,
                second as String,
                third as PlaylistPrivacy,
                fourth as List<String?>,
                it as JsonObjectBuilder
            )
        }
    }
}
