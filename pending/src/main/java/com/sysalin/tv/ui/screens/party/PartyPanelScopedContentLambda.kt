/*
 * Wraps one of 27 scoped composable content bodies as a three-argument function of a scope, a
 * Composer and an Int, so that many call sites can share one class. The primary constructor stores
 * a kind and four untyped values. The secondary constructors only reorder their arguments into
 * those four slots. invoke casts them back and calls the content function for that kind. Every
 * kind except 1 is a plain forwarding call; kind 1 builds a context menu item inline and does its
 * own change check and skip.
 */
package com.sysalin.tv.ui.screens.party

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProviderKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.internal.throwIllegalStateException
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.tv.material3.TabRowScope
import com.sysalin.tv.core.party.ActiveParty
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.data.mediaserver.ServerConnection
import com.sysalin.tv.data.repository.DevelopmentSponsor
import com.sysalin.tv.data.repository.SupporterMember
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.components.avatarPickerFlowRowContent
import com.sysalin.tv.ui.components.collectionFolderCardContent
import com.sysalin.tv.ui.screens.account.AccountViewModel
import com.sysalin.tv.ui.screens.account.accountSettingsItemContent
import com.sysalin.tv.ui.screens.addon.CatalogOrderItem
import com.sysalin.tv.ui.screens.addon.catalogOrderItemContent
import com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel
import com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel
import com.sysalin.tv.ui.screens.collection.FolderDetailUiState
import com.sysalin.tv.ui.screens.collection.collectionEditorFolderContent
import com.sysalin.tv.ui.screens.collection.collectionManagementItemContent
import com.sysalin.tv.ui.screens.collection.folderDetailTabsContent
import com.sysalin.tv.ui.screens.experienceModeOptionContent
import com.sysalin.tv.ui.screens.library.LibraryViewModel
import com.sysalin.tv.ui.screens.library.libraryGridItemContent
import com.sysalin.tv.ui.screens.player.PlayerViewModel
import com.sysalin.tv.ui.screens.player.playerControlsContent
import com.sysalin.tv.ui.screens.player.playerOverlayContent
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel
import com.sysalin.tv.ui.screens.profile.profileCopyDialogItemContent
import com.sysalin.tv.ui.screens.profile.profileSelectionItemContent
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel
import com.sysalin.tv.ui.screens.settings.MdbListTrackerUiState
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel
import com.sysalin.tv.ui.screens.settings.debridSettingsRowContent
import com.sysalin.tv.ui.screens.settings.developmentSponsorContent
import com.sysalin.tv.ui.screens.settings.mdbListAccountDialogContent
import com.sysalin.tv.ui.screens.settings.mdbListSettingsContent
import com.sysalin.tv.ui.screens.settings.mediaServerItemContent
import com.sysalin.tv.ui.screens.settings.settingsAccountContent
import com.sysalin.tv.ui.screens.settings.supporterMemberContent
import com.sysalin.tv.ui.screens.settings.themeSettingsContent
import com.sysalin.tv.ui.screens.settings.tmdbSettingsContent
import com.sysalin.tv.ui.screens.spotify.spotifyListItemContent

// Captured values are stored untyped; their generic types are restored at the call site.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T

/**
 * Shared scoped content lambda (scope, composer, changed flags) for many composables;
 * [kind] selects which one is invoked with the four captured values.
 */
class PartyPanelScopedContentLambda(
    val kind: Int,
    val capture0: Any?,
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The first argument is the receiver whose expected type differs per kind:
     * AnimatedVisibilityScope, ColumnScope, RowScope, LazyItemScope and others. A mismatched
     * receiver or capture throws ClassCastException before the content function runs.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Any kind outside 0 to 25, negative values included, reaches the else branch.
        return when (kind) {
            0 -> partyMediaVisibleContent(capture0 as ActiveParty, capture1.uncheckedCast(), capture2 as PartyMedia, capture3.uncheckedCast(), scopeArg as AnimatedVisibilityScope, composerArg as Composer, changedArg as Int)
            // Kind 1 comes from the constructor taking a label provider, which puts the label
            // provider in capture0, onClick in capture1 and content in capture3.
            1 -> {
                val labelProvider: (Composer, Int) -> Any? = capture0.uncheckedCast()
                val content = capture3 as Function3<*, *, *, *>
                val onClick = capture1 as Function0<*>
                // For this kind the first invoke argument is the menu's ContextMenuColors rather
                // than a layout scope.
                val colors = scopeArg as ContextMenuColors
                val composer = composerArg as Composer
                var intValue = changedArg as Int
                // If both bits under mask 6 are clear, the caller gave no information about
                // colors, so the composer is asked and 4 (changed) or 2 (unchanged) is merged in.
                // For example, a changedArg of 0 with equal colors becomes 2.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if ((composer as GapComposer).changed(colors)) 4 else 2
                }
                // False only when the masked value is exactly 18, that is, bits 1 and 4 set and
                // bit 0 clear. A changedArg of 18 gives false, while the 2 produced above masks to
                // 2 and so gives true.
                val parametersChanged = (intValue and 0x13) != 18
                val changedBit = intValue and 1
                val gapComposer = composer as GapComposer
                // The body runs only when the composer says it must; otherwise the whole group is
                // skipped.
                if (gapComposer.shouldExecute(changedBit, parametersChanged)) {
                    // The label provider is invoked as a composable with changed value 0, and its
                    // result is cast to String, so a non-String result throws ClassCastException.
                    val label = labelProvider.invoke(composer, 0) as String
                    // A blank label is rejected with an IllegalStateException before any menu item
                    // is emitted.
                    if (label.isBlank()) {
                        throwIllegalStateException("Label must not be blank")
                    }
                    // Shifting left by 9 moves the colors bits from positions 1 to 3 into
                    // positions 10 to 12, the slot of the fourth argument where colors is passed,
                    // and the mask drops everything else. For example, an intValue of 4 becomes
                    // 2048.
                    ContextMenuPopupPositionProviderKt.`_lambda$_1571120048`.invoke(Modifier, label, true, colors, content, onClick, composer, (intValue shl 9) and 0x1c00)
                } else {
                    // Skipping leaves the previously composed item in place and moves the composer
                    // past this group.
                    gapComposer.skipToGroupEnd()
                }
                // Kind 1 always yields Unit; every other kind returns whatever its content
                // function returns.
                Unit
            }
            2 -> avatarPickerFlowRowContent(capture0.uncheckedCast(), capture1.uncheckedCast(), capture2 as FocusRequester, capture3.uncheckedCast(), scopeArg as FlowRowScope, composerArg as Composer, changedArg as Int)
            3 -> collectionFolderCardContent(capture0 as RoundedCornerShape, capture1 as CardDepthStyle, capture2 as CollectionFolder, capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            // Kind 4 passes capture1 before capture0. Slots are not always read in index order, so
            // each branch has to be checked against the constructor that built it.
            4 -> experienceModeOptionContent(capture1.uncheckedCast(), capture0 as ImageVector, capture2 as String, capture3 as String, scopeArg as BoxScope, composerArg as Composer, changedArg as Int)
            // Built by the ImageVector constructor, which stores the state in capture3 and the two
            // Strings in capture1 and capture2.
            5 -> accountSettingsItemContent(capture0 as ImageVector, capture3.uncheckedCast(), capture1 as String, capture2 as String, scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            6 -> catalogOrderItemContent(capture0 as CatalogOrderItem, capture1.uncheckedCast(), capture2.uncheckedCast(), capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            7 -> collectionEditorFolderContent(capture0 as FocusRequester, capture1 as CollectionEditorViewModel, capture2 as CollectionFolder, capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            8 -> collectionManagementItemContent(capture0 as FocusRequester, capture1 as CollectionManagementViewModel, capture2 as Collection, capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            9 -> folderDetailTabsContent(capture0 as FolderDetailUiState, capture1.uncheckedCast(), capture2.uncheckedCast(), capture3 as MutableIntState, scopeArg as TabRowScope, composerArg as Composer, changedArg as Int)
            10 -> libraryGridItemContent(capture0 as FocusRequester, capture1 as LibraryViewModel, capture2.uncheckedCast(), capture3.uncheckedCast(), scopeArg as LazyGridItemScope, composerArg as Composer, changedArg as Int)
            11 -> partyDetailsBitmapContent(capture0 as Bitmap, capture2 as String, capture3 as FocusRequester, capture1.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            12 -> partySettingsColumnContent(capture0 as ActiveParty, capture1.uncheckedCast(), capture2 as Modifier, capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            13 -> playerOverlayContent(capture0 as FocusRequester, capture1 as FocusRequester, capture2 as PlayerViewModel, capture3.uncheckedCast(), scopeArg as AnimatedVisibilityScope, composerArg as Composer, changedArg as Int)
            // Kind 14 reads capture2 before capture1, the reverse of their slot order.
            14 -> playerControlsContent(capture0 as FocusRequester, capture2.uncheckedCast(), capture1.uncheckedCast(), capture3 as PlayerViewModel, scopeArg as AnimatedVisibilityScope, composerArg as Composer, changedArg as Int)
            15 -> profileSelectionItemContent(capture0 as ProfileSelectionViewModel, capture1 as UserProfile, capture2 as FocusRequester, capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            // Kind 16 casts capture0 to Int, so it must be built with a boxed Int as its first
            // value.
            16 -> profileCopyDialogItemContent(capture0 as Int, capture1 as FocusRequester, capture3.uncheckedCast(), capture2.uncheckedCast(), scopeArg as LazyItemScope, composerArg as Composer, changedArg as Int)
            // Kind 17 passes capture1 before capture0.
            17 -> debridSettingsRowContent(capture1.uncheckedCast(), capture0.uncheckedCast(), capture2.uncheckedCast(), capture3.uncheckedCast(), scopeArg as RowScope, composerArg as Composer, changedArg as Int)
            18 -> mdbListSettingsContent(capture0.uncheckedCast(), capture1 as MDBListSettingsViewModel, capture2 as FocusRequester, capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            19 -> mdbListAccountDialogContent(capture0 as Painter, capture2 as MdbListTrackerUiState, capture1.uncheckedCast(), capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            20 -> mediaServerItemContent(capture0 as ServerConnection, capture1 as MediaServersViewModel, capture2 as Context, capture3.uncheckedCast(), scopeArg as LazyItemScope, composerArg as Composer, changedArg as Int)
            21 -> settingsAccountContent(capture0 as AccountViewModel, capture1.uncheckedCast(), capture2 as FocusRequester, capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            22 -> supporterMemberContent(capture0 as SupporterMember, capture2 as FocusRequester, capture3 as Context, capture1.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            23 -> developmentSponsorContent(capture0 as DevelopmentSponsor, capture2 as FocusRequester, capture3 as Context, capture1.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            // Kind 24 passes capture3 before capture2.
            24 -> themeSettingsContent(capture0 as String, capture1.uncheckedCast(), capture3.uncheckedCast(), capture2.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            25 -> tmdbSettingsContent(capture0.uncheckedCast(), capture1 as TmdbSettingsViewModel, capture2 as FocusRequester, capture3.uncheckedCast(), scopeArg as ColumnScope, composerArg as Composer, changedArg as Int)
            else -> spotifyListItemContent(capture0.uncheckedCast(), capture1.uncheckedCast(), capture2.uncheckedCast(), capture3.uncheckedCast(), scopeArg as LazyItemScope, composerArg as Composer, changedArg as Int)
        }
    }

    /**
     * Vector goes to capture0, text to capture1, otherText to capture2 and state to capture3,
     * matching the reads in the kind 5 branch.
     */
    constructor(vector: ImageVector, state: MutableState<*>, text: String, otherText: String) :
        this(5, vector, text, otherText, state)

    /**
     * Stores the two states crosswise: otherState goes to capture2 and state to capture3.
     */
    constructor(firstValue: Any?, secondValue: Any?, state: MutableState<*>, otherState: MutableState<*>, kind: Int) :
        this(kind, firstValue, secondValue, otherState, state)

    /**
     * This and the next two constructors differ only in where the Function0 sits in the parameter
     * list. All three store it in capture1 and place the other three values into capture0,
     * capture2 and capture3 in their given order.
     */
    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, action: Function0<*>, kind: Int) :
        this(kind, firstValue, action, secondValue, thirdValue)

    constructor(firstValue: Any?, secondValue: Any?, action: Function0<*>, thirdValue: Any?, kind: Int) :
        this(kind, firstValue, action, secondValue, thirdValue)

    /**
     * With the action first, firstValue still lands in capture0, and the action moves to capture1.
     */
    constructor(action: Function0<*>, firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int) :
        this(kind, firstValue, action, secondValue, thirdValue)

    /**
     * Fixes kind 1 and stores labelProvider in capture0, onClick in capture1, scope in capture2
     * and content in capture3.
     */
    constructor(labelProvider: Function2<*, *, *>, scope: ContextMenuScope, content: Function3<*, *, *, *>, onClick: Function0<*>) :
        this(1, labelProvider, onClick, scope, content)
}
