/*
 * Packs many unrelated one-argument callbacks into one Function1 class. Each instance stores a
 * captured object in f$0 and an integer in $r8$classId, and invoke uses that integer to pick a
 * branch. Each branch casts the captured object and the call argument to the types it expects. It
 * then either runs a few lines inline (drawing a drawable, building text context menus, updating
 * mouse selection, sizing a markdown image) or passes both values, in that order, to another
 * function. If an id is paired with the wrong captured object, the error is a ClassCastException
 * when invoke runs, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.dokar.quickjs

import android.graphics.drawable.Drawable

import androidx.compose.animation.core.`TransitionKt$rememberTransition$lambda$1$0$$inlined$onDispose$1`
import androidx.compose.foundation.`AbstractClickableNode$focusableNode$1`
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.modifier.AddTextContextMenuDataComponentsNode
import androidx.compose.foundation.text.contextmenu.modifier.AddTextContextMenuDataComponentsWithContextNode
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.unit.toSize

import com.lagradost.cloudstream3.Episode
import com.lagradost.cloudstream3.metaproviders.MyDramaListAPI
import com.mikepenz.markdown.model.MarkdownImageStateImpl
import com.sysalin.engine.SysalinEngine
import com.sysalin.tv.core.party.PartyMember
import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.core.tracking.TrackingSourceController
import com.sysalin.tv.data.mdblist.MdbListApiClient
import com.sysalin.tv.data.mdblist.MdbListAuthScope
import com.sysalin.tv.data.mdblist.MdbListAuthStore
import com.sysalin.tv.data.mdblist.MdbListDeviceSession
import com.sysalin.tv.data.mdblist.MdbListStoredAuth
import com.sysalin.tv.data.mdblist.MdbListSyncRepository
import com.sysalin.tv.data.mdblist.MdbListUser
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerTitle
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import com.sysalin.tv.ui.components.onFocusScrollingTextLayout
import com.sysalin.tv.ui.components.applyCardShape
import com.sysalin.tv.ui.components.drawOwnerCredit
import com.sysalin.tv.ui.components.drawSynopsis
import com.sysalin.tv.ui.screens.account.AccountUiState
import com.sysalin.tv.ui.screens.account.AccountViewModel
import com.sysalin.tv.ui.screens.account.onAccountText
import com.sysalin.tv.ui.screens.account.accountSettingsItems
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel
import com.sysalin.tv.ui.screens.addon.addonSemantics
import com.sysalin.tv.ui.screens.addon.onCatalogOrderToggle
import com.sysalin.tv.ui.screens.cast.showPosterOptions
import com.sysalin.tv.ui.screens.party.onPartyMemberClick
import com.sysalin.tv.ui.screens.plugin.scraperSemantics
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel
import com.sysalin.tv.ui.screens.profile.onProfileSelected
import com.sysalin.tv.ui.screens.profile.onKeyboardAction
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel
import com.sysalin.tv.ui.screens.stream.openUnlockUrl

import io.sentry.android.core.NativeEventCollector

/** Shared one-argument function; [`$r8$classId`] selects which captured behaviour runs. */
class `QuickJs$$ExternalSyntheticLambda0`(obj: Any?, classId: Int) : Function1<Any?, Any?> {
    /**
     * Fixed at construction. Ids 0 to 28 each have their own branch, and any other value,
     * including negative ones, falls to the final branch.
     */
    @JvmField
    val `$r8$classId`: Int = classId

    /**
     * The captured receiver handed to the chosen branch. Its expected type depends on the id, for
     * example a Drawable for 1 or a ByteArray for 10.
     */
    @JvmField
    val `f$0`: Any? = obj

    /**
     * Builds an instance whose id is 3, so builderConsumer becomes the captured value used by the
     * traversal branch.
     */
    constructor(
        builderConsumer: `QuickJs$$ExternalSyntheticLambda0`,
        focusableNode: `AbstractClickableNode$focusableNode$1`,
    ) : this(builderConsumer, 3)

    /**
     * Returns Unit from the inline branches that end with Unit, true from branch 3, and otherwise
     * whatever the forwarded call returns. A wrong argument type throws ClassCastException before
     * the branch does any work.
     */
    override fun invoke(obj: Any?): Any? {
        return when (`$r8$classId`) {
            // Passes the captured QuickJs instance and the Throwable argument to a static QuickJs
            // function and returns its result.
            0 -> QuickJs.`$r8$lambda$kDx3cUij3_EsVUTO30gh4TQaKqE`(`f$0` as QuickJs, obj as Throwable)
            1 -> {
                val drawable = `f$0` as Drawable
                val drawScope = obj as DrawScope
                val canvas = drawScope.drawContext.canvas
                // Bounds are the draw area truncated to whole pixels, so a 100.7 by 50.2 scope
                // gives bounds 0, 0, 100, 50. The drawable is then painted on the platform canvas
                // under the Compose canvas.
                drawable.setBounds(0, 0, drawScope.size.width.toInt(), drawScope.size.height.toInt())
                drawable.draw(canvas.nativeCanvas)
                Unit
            }
            2 -> {
                val addTextContextMenuDataComponentsWithContextNode = `f$0` as AddTextContextMenuDataComponentsWithContextNode
                val textContextMenuBuilderScope = obj as TextContextMenuBuilderScope
                // Runs the node's builder with the scope and the LocalContext value read when the
                // call happens, so each build sees the current context.
                addTextContextMenuDataComponentsWithContextNode.builder.invoke(
                    textContextMenuBuilderScope,
                    addTextContextMenuDataComponentsWithContextNode.currentValueOf(LocalContext),
                )
                Unit
            }
            3 -> {
                val builderConsumer = `f$0` as `QuickJs$$ExternalSyntheticLambda0`
                val traversableNode = obj as TraversableNode
                // Only AddTextContextMenuDataComponentsNode carries a builder, so any other node
                // reached here throws IllegalStateException instead of being skipped.
                if (traversableNode !is AddTextContextMenuDataComponentsNode) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                builderConsumer.invoke(traversableNode.builder)
                // Branch 3 answers true for every node it accepts, after the consumer has received
                // that node's builder.
                true
            }
            4 -> {
                val textContextMenuBuilderScope = `f$0` as TextContextMenuBuilderScope
                (obj as Function1<TextContextMenuBuilderScope, *>).invoke(textContextMenuBuilderScope)
                Unit
            }
            5 -> {
                val provider = `f$0` as BasicTextContextMenuProvider
                // Returns a new object pairing the provider with id 6 rather than Unit. That
                // object is constructed here but not invoked.
                `TransitionKt$rememberTransition$lambda$1$0$$inlined$onDispose$1`(provider, 6)
            }
            6 -> {
                (`f$0` as RecordingInputConnection).addEditCommandWithBatch(obj as EditCommand)
                Unit
            }
            7 -> {
                val collector = `f$0` as NativeEventCollector
                val change = obj as PointerInputChange
                val position = change.position
                // The selection manager is read from the collector's nativeEnvelopes field and
                // must be a TextFieldSelectionManager, or the cast throws.
                val selectionManager = collector.nativeEnvelopes as TextFieldSelectionManager
                val handled: Boolean
                // Only update the selection when there is text and a laid-out field.
                if (selectionManager.enabled &&
                    selectionManager.value.annotatedString.text.length != 0 &&
                    selectionManager.state?.layoutResult != null
                ) {
                    // Uses the current field value and the pointer position with
                    // SelectionAdjustment.None, so no adjustment is applied to the resulting
                    // selection.
                    collector.updateMouseSelection(selectionManager.value, position, false, SelectionAdjustment.None)
                    handled = true
                } else {
                    handled = false
                }
                if (handled) {
                    // Consuming only after an update leaves the change untouched for other
                    // handlers when the field is disabled, empty or has no layout.
                    change.consume()
                }
                Unit
            }
            // From here on, branches pass the captured value as the first argument and the call
            // argument as the second, returning the callee's result.
            8 -> MyDramaListAPI.`$r8$lambda$G4_QOcsR39jFaw6iMrcKirR7pZI`(`f$0` as MyDramaListAPI.ShowEpisode, obj as Episode)
            9 -> {
                val imageState = `f$0` as MarkdownImageStateImpl
                val coordinates = obj as LayoutCoordinates
                val parentLayoutCoordinates = coordinates.parentLayoutCoordinates
                if (parentLayoutCoordinates != null) {
                    // A root with no parent leaves containerSize at its previous value. Otherwise
                    // the parent's integer size becomes a float Size, for example 320 by 180
                    // becomes 320.0 by 180.0.
                    imageState.containerSize = parentLayoutCoordinates.size.toSize()
                }
                Unit
            }
            // The same captured ByteArray is passed on every call, with only the Long argument
            // changing.
            10 -> SysalinEngine.withBytes(`f$0` as ByteArray, obj as Long)
            11 -> TrackingSourceController.progressFor(`f$0` as TrackingProgressProvider, obj as String)
            12 -> MdbListAuthStore.withUser(`f$0` as MdbListUser, obj as MdbListStoredAuth)
            13 -> MdbListAuthStore.withDeviceSession(`f$0` as MdbListDeviceSession, obj as MdbListStoredAuth)
            14 -> MdbListSyncRepository.clientForScope(`f$0` as MdbListApiClient, obj as MdbListAuthScope)
            15 -> ServerCatalog.titleInList(`f$0` as List<*>, obj as ServerTitle)
            16 -> onFocusScrollingTextLayout(`f$0` as MutableIntState, obj as TextLayoutResult)
            17 -> applyCardShape(`f$0` as Shape, obj as GraphicsLayerScope)
            18 -> drawOwnerCredit(`f$0` as TextLayoutResult, obj as DrawScope)
            19 -> drawSynopsis(`f$0` as ScrollState, obj as ContentDrawScope)
            20 -> onAccountText(`f$0` as AccountViewModel, obj as String)
            21 -> accountSettingsItems(`f$0` as AccountUiState, obj as LazyListScope)
            22 -> addonSemantics(`f$0` as Addon, obj as SemanticsPropertyReceiver)
            23 -> onCatalogOrderToggle(`f$0` as CatalogOrderViewModel, obj as Boolean)
            24 -> showPosterOptions(`f$0` as PosterOptionsController, obj as MetaPreview)
            25 -> onPartyMemberClick(`f$0` as PartyRepository, obj as PartyMember)
            26 -> scraperSemantics(`f$0` as ScraperInfo, obj as SemanticsPropertyReceiver)
            27 -> onProfileSelected(`f$0` as ProfileSelectionViewModel, obj as String)
            // Id 28 is the last explicit branch; every other id reaches openUnlockUrl with a
            // StreamScreenViewModel and a String.
            28 -> onKeyboardAction(`f$0` as FocusManager, obj as KeyboardActionScope)
            else -> openUnlockUrl(`f$0` as StreamScreenViewModel, obj as String)
        }
    }
}
