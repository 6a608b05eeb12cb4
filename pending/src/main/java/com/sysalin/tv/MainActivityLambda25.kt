/*
 * Packs many small zero-argument actions into one Function0: classId picks a branch, and each
 * branch reads calculatePosition and platformMagnifier as the two inputs that action needs. Most
 * branches pass those inputs on to helpers in MainActivity, the MdbList clients and various
 * screens. A few do the work inline: launching a coroutine, finding a text-field magnifier centre
 * from the dragged handle's line, or sizing a Markdown image placeholder. The caller must pair
 * each classId with values of the types its branch casts to. invoke returns the chosen action's
 * result, or Unit for branches that only cause side effects.
 */
package com.sysalin.tv

import android.content.Context
import android.view.textclassifier.TextClassification
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.TextClassificationHelperApi28
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import coil3.gif.AnimatedImageDecoder
import com.mikepenz.markdown.model.MarkdownImageStateImpl
import com.mikepenz.markdown.model.PlaceholderConfig
import com.sysalin.tv.core.party.PartyMember
import com.sysalin.tv.core.server.AddonWebConfigMode
import com.sysalin.tv.data.mdblist.MdbListApiClient
import com.sysalin.tv.data.mdblist.MdbListAuthRepository
import com.sysalin.tv.data.mdblist.MdbListAuthScope
import com.sysalin.tv.data.remote.supabase.SupabaseLinkedDevice
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.navigation.handleNewIntentNavigation
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel
import com.sysalin.tv.ui.screens.account.signInWithPasswordCallback
import com.sysalin.tv.ui.screens.account.signUpWithPasswordCallback
import com.sysalin.tv.ui.screens.account.syncProfilesFromDialog
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel
import com.sysalin.tv.ui.screens.addon.requestFocusAfterInstall
import com.sysalin.tv.ui.screens.addon.submitInstallFromUrlCallback
import com.sysalin.tv.ui.screens.addon.syncPresetAddonsWithKeyboard
import com.sysalin.tv.ui.screens.addon.syncWithOpenSession
import com.sysalin.tv.ui.screens.party.selectPartyMember
import com.sysalin.tv.ui.screens.plugin.PluginViewModel
import com.sysalin.tv.ui.screens.plugin.onScraperFilterSelected
import com.sysalin.tv.ui.screens.plugin.scrapeWithUrlCallback
import com.sysalin.tv.ui.screens.profile.profilePinDialogCallback
import com.sysalin.tv.ui.screens.profile.updateProfileSelection
import com.sysalin.tv.ui.screens.stream.SharedStream
import com.sysalin.tv.ui.screens.stream.posterPreviewOverlayCallback
import com.sysalin.tv.ui.screens.youtube.shakeViewCallback
import io.ktor.websocket.WebSocketExtensionFactory
import io.ktor.websocket.WebSocketExtensionsConfig
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Shared no-argument callback holding two captured values; [classId] selects which action runs.
 */
class MainActivityLambda25(
    val calculatePosition: Any?,
    val platformMagnifier: Any?,
    val classId: Int,
) : Function0<Any?> {

    /**
     * Shortcut for the coroutine case: it fixes classId at 5, so the scope and suspend block reach
     * the branch that launches them.
     */
    constructor(scope: CoroutineScope, function: suspend () -> Unit) : this(scope, function, 5)

    /**
     * Casts happen only when invoke runs, so a classId paired with values of the wrong types fails
     * here with ClassCastException, not at construction. Branches that only cause side effects
     * return Unit explicitly so the when expression always yields a value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any classId outside 0 to 27, including negatives, falls through to the final else
        // branch.
        return when (classId) {
            // Passes the activity and a state holder to MainActivity's state update and returns
            // its result unchanged.
            0 -> MainActivity.updateActivityState(calculatePosition as MainActivity, platformMagnifier as MutableState<*>)
            // Runs the captured function and stores its result in the shared ObjectRef, so any
            // code holding the same ref sees the value once this returns.
            1 -> {
                (calculatePosition as Ref.ObjectRef<Any?>).element = (platformMagnifier as () -> Any?).invoke()
                Unit
            }
            // Calls the function for fresh layout coordinates on every invocation, asks the
            // provider for a position within them, and rounds that Offset to an integer offset.
            2 -> (calculatePosition as TextContextMenuDataProvider)
                .position((platformMagnifier as () -> Any?).invoke() as LayoutCoordinates)
                .round()
            // Passes the session to the menu item's own click handler.
            3 -> {
                (calculatePosition as TextContextMenuItem).onClick.invoke(platformMagnifier as TextContextMenuSession)
                Unit
            }
            // Hands the classification to the legacy-intent helper along with the captured
            // Context.
            4 -> {
                TextClassificationHelperApi28.sendLegacyIntent(calculatePosition as Context, platformMagnifier as TextClassification)
                Unit
            }
            // UNDISPATCHED runs the suspend block on the calling thread up to its first suspension
            // before invoke returns. The Job from launch is dropped, so this callback gives no way
            // to cancel or await it.
            5 -> {
                (calculatePosition as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                    (platformMagnifier as suspend () -> Unit).invoke()
                }
                Unit
            }
            6 -> {
                val manager = calculatePosition as TextFieldSelectionManager
                // Reads the container size from state on each call, so the check below always uses
                // the latest measured size.
                val containerSize = (platformMagnifier as MutableState<*>).value as IntSize
                // Magnifier centre on the dragged handle's line; stays unspecified when the drag leaves the line too far.
                var center = Offset.Unspecified
                // With no drag in progress there is no magnifier, and each null or empty check
                // below likewise leaves center unspecified.
                val dragPosition = manager.currentDragPosition
                if (dragPosition != null) {
                    val transformedText = manager.transformedText
                    if (transformedText != null && transformedText.text.length != 0) {
                        val handle = manager.draggingHandle
                        if (handle != null) {
                            // The cursor and the start handle both follow selection.start; only
                            // the end handle uses selection.end.
                            val rawTextOffset = when (handle) {
                                Handle.Cursor, Handle.SelectionStart -> manager.value.selection.start
                                Handle.SelectionEnd -> manager.value.selection.end
                            }
                            val layoutResult = manager.state?.layoutResult
                            if (layoutResult != null) {
                                val text = manager.state?.textDelegate?.text
                                if (text != null) {
                                    // Maps the raw offset into the transformed text and clamps it
                                    // to the text length so getLineForOffset gets a valid offset.
                                    val textOffset = manager.offsetMapping.originalToTransformed(rawTextOffset)
                                        .coerceIn(0, text.text.length)
                                    // Converts the drag point from decoration-box to inner text
                                    // coordinates before comparing it with the line bounds.
                                    val dragX = layoutResult.translateDecorationToInnerCoordinates(dragPosition).x
                                    val textLayout = layoutResult.value
                                    val multiParagraph = textLayout.multiParagraph
                                    val line = multiParagraph.getLineForOffset(textOffset)
                                    val lineLeft = textLayout.getLineLeft(line)
                                    val lineRight = textLayout.getLineRight(line)
                                    // min and max keep the bounds ordered, since coerceIn throws
                                    // when its lower bound exceeds the upper. Example: lineLeft
                                    // 10, lineRight 200 and dragX 250 give centerX 200.
                                    val centerX = dragX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                                    // A zero container skips the distance check; otherwise the
                                    // drag may sit at most half the container width beyond the
                                    // line. In the example above the gap is 50, so a width of 80
                                    // (half 40) hides the magnifier and a width of 120 (half 60)
                                    // shows it.
                                    if (containerSize == IntSize.Zero || !(abs(dragX - centerX) > containerSize.width / 2)) {
                                        val lineTop = multiParagraph.getLineTop(line)
                                        // Centres vertically on the line: top 30 and bottom 50
                                        // give (50 - 30) / 2 + 30 = 40.
                                        val centerY = (multiParagraph.getLineBottom(line) - lineTop) / 2 + lineTop
                                        center = Offset(centerX, centerY)
                                    }
                                }
                            }
                        }
                    }
                }
                center
            }
            // Passes the decoder and a shared boolean ref to a static helper on
            // AnimatedImageDecoder and returns whatever it returns.
            7 -> AnimatedImageDecoder.`$r8$lambda$LcWMVgsmqUcWBiDUbfkdZfJzy5g`(
                calculatePosition as AnimatedImageDecoder,
                platformMagnifier as Ref.BooleanRef,
            )
            8 -> {
                val imageState = platformMagnifier as MarkdownImageStateImpl
                val density = imageState.density
                val containerSize = imageState.containerSize
                val intrinsicImageSize = imageState.intrinsicImageSize
                // Placeholder size in sp: fixed default, container width, or the image scaled down to the container.
                val size = if (containerSize == Size.Unspecified) {
                    // With no container size, the raw 180 by 180 is used without any density
                    // conversion.
                    Size(180.0f, 180.0f)
                } else if (intrinsicImageSize == Size.Unspecified) {
                    // When the image size is unknown, the width follows the container converted to
                    // sp and the height is fixed at 180.
                    Size(with(density) { containerSize.width.toSp() }.value, 180.0f)
                } else {
                    // Caps the width at the container. Example: a 400 by 300 image in a 200-wide
                    // container gives 200 by 200 * 300 / 400 = 150, while a 100 by 50 image keeps
                    // its own size.
                    val width = min(intrinsicImageSize.width, containerSize.width)
                    // Equal widths take the scaling branch, which gives back the image's own
                    // height anyway.
                    val height = if (intrinsicImageSize.width < containerSize.width) {
                        intrinsicImageSize.height
                    } else {
                        containerSize.width * intrinsicImageSize.height / intrinsicImageSize.width
                    }
                    Size(with(density) { width.toSp() }.value, with(density) { height.toSp() }.value)
                }
                // Wraps the computed size as the placeholder configuration that invoke returns.
                PlaceholderConfig(size)
            }
            // From here each branch passes both values on to a named helper and returns that
            // helper's result.
            9 -> selectDrawerItem(calculatePosition as (Any?) -> Unit, platformMagnifier as DrawerItem)
            10 -> MdbListApiClient.sendActionCallback(calculatePosition as MdbListApiClient, platformMagnifier as MdbListAuthScope)
            11 -> MdbListAuthRepository.cancelAuthCallback(calculatePosition as MdbListAuthRepository, platformMagnifier as MdbListAuthScope)
            12 -> handleNewIntentNavigation(calculatePosition as NavBackStackEntry, platformMagnifier as NavHostController)
            13 -> signInWithPasswordCallback(calculatePosition as (Any?) -> Unit, platformMagnifier as SupabaseLinkedDevice)
            14 -> signUpWithPasswordCallback(calculatePosition as (Any?) -> Unit, platformMagnifier as MutableState<*>)
            15 -> syncProfilesFromDialog(calculatePosition as ServerConnectionViewModel, platformMagnifier as MutableState<*>)
            16 -> ServerConnectionViewModel.syncProfilesCallback(calculatePosition as ServerConnectionViewModel, platformMagnifier as ServerConfiguration)
            17 -> submitInstallFromUrlCallback(calculatePosition as (Any?) -> Unit, platformMagnifier as Addon)
            18 -> requestFocusAfterInstall(calculatePosition as CoroutineScope, platformMagnifier as FocusRequester)
            19 -> syncWithOpenSession(calculatePosition as AddonManagerViewModel, platformMagnifier as AddonWebConfigMode)
            20 -> syncPresetAddonsWithKeyboard(calculatePosition as AddonManagerViewModel, platformMagnifier as SoftwareKeyboardController)
            21 -> selectPartyMember(calculatePosition as PartyMember, platformMagnifier as MutableState<*>)
            22 -> onScraperFilterSelected(calculatePosition as (Any?) -> Unit, platformMagnifier as ScraperInfo)
            23 -> scrapeWithUrlCallback(calculatePosition as PluginViewModel, platformMagnifier as MutableState<*>)
            // Unlike its neighbours, this branch passes platformMagnifier first and
            // calculatePosition second.
            24 -> updateProfileSelection(platformMagnifier as MutableState<*>, calculatePosition as State<*>)
            25 -> profilePinDialogCallback(calculatePosition as (Any?) -> Unit, platformMagnifier as UserProfile)
            26 -> posterPreviewOverlayCallback(calculatePosition as (Any?) -> Unit, platformMagnifier as SharedStream)
            // Highest explicit classId; the else branch after it treats calculatePosition as a
            // WebSocket extension factory and platformMagnifier as a one-argument function.
            27 -> shakeViewCallback(calculatePosition as Context, platformMagnifier as MutableIntState)
            else -> WebSocketExtensionsConfig.`$r8$lambda$gbLO_WWOSoaT5r84MSsBkgK_IvQ`(
                calculatePosition as WebSocketExtensionFactory<*, *>,
                platformMagnifier as (Any?) -> Unit,
            )
        }
    }
}
