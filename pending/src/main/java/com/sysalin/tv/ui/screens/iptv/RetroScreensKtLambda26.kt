/*
 * Stores the inputs of one of eleven composable bodies in six untyped slots. When Compose invokes
 * it, it forwards them to the body chosen by classId, together with the stored changedFlags and
 * the call's changed bits. These bodies cover settings dialogs, selection lists, markdown text and
 * other screens. Seven constructors fill the slots, and each writes them in the layout its
 * matching branch reads back, which is not always parameter order. invoke casts every slot to the
 * type its branch needs, so a layout built for one classId fails when it is read under another.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import co.touchlab.kermit.Tag
import com.google.android.gms.internal.cast.zzv
import com.sysalin.tv.core.debrid.DebridProvider
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel
import com.sysalin.tv.ui.screens.settings.MdbListTrackerUiState
import com.sysalin.tv.ui.screens.settings.PlaybackDialog
import com.sysalin.tv.ui.screens.settings.SimklSettingsUiState
import com.sysalin.tv.ui.screens.settings.StreamBadgeSettingsUiState
import com.sysalin.tv.ui.screens.settings.debridProviderContentLambda
import com.sysalin.tv.ui.screens.settings.debridSelectionContentLambda
import com.sysalin.tv.ui.screens.settings.cardDepthSettingsContentLambda
import com.sysalin.tv.ui.screens.settings.streamBadgeSettingsContentLambda
import com.sysalin.tv.ui.screens.settings.mdbListAccountDialogContentLambda
import com.sysalin.tv.ui.screens.settings.autoPlaySelectionContentLambda
import com.sysalin.tv.ui.screens.settings.playbackDialogContentLambda
import com.sysalin.tv.ui.screens.settings.simklDialogContentLambda
import com.sysalin.tv.ui.screens.spotify.spotifyContentLambda
import org.intellij.markdown.MarkdownElementType
import org.intellij.markdown.ast.ASTNodeImpl
import kotlin.Function

// Shared composable content; classId selects which lambda body runs, and the captured
// slots hold different values for each body.
class RetroScreensKtLambda26 : (Composer, Int) -> Any? {
    /**
     * The three constructors without a classId parameter set 2, 3 or 10; the other four store the
     * caller's value. Anything outside 0 to 9 reaches the last branch.
     */
    val classId: Int
    /**
     * Slots captured0 to captured5 have no fixed meaning; every constructor writes all six.
     */
    val captured0: Any?
    val captured1: Any?
    val captured2: Any?
    val captured4: Any?
    val captured5: Any?
    val captured3: Any?
    val changedFlags: Int

    /**
     * Layout for classId 2: provider, text and viewModel go to captured0 to captured2, onValue to
     * captured4, action to captured5 and otherAction to captured3.
     */
    constructor(
        provider: DebridProvider,
        text: String,
        viewModel: DebridSettingsViewModel,
        onValue: Function1<*, *>,
        action: Function0<*>,
        otherAction: Function0<*>,
        changedFlags: Int,
    ) {
        classId = 2
        captured0 = provider
        captured1 = text
        captured2 = viewModel
        captured4 = onValue
        captured5 = action
        captured3 = otherAction
        this.changedFlags = changedFlags
    }

    /**
     * Casts to function types check only arity at run time, so a lambda with other parameter types
     * passes the cast and fails when called. A null slot fails any non-null cast at once.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ): Any? {
        return when (classId) {
            // Reads the parameter-order layout: captured0 as Boolean, captured3 as a Map and
            // captured4 as a String-to-String mapper.
            0 -> retroSelectionContentLambda(
                captured0 as Boolean,
                captured1 as String,
                captured2 as List<*>,
                captured3 as Map<*, *>,
                captured4 as (String) -> String,
                captured5 as () -> Unit,
                changedFlags,
                composer,
                changed,
            )
            1 -> {
                // changedFlags or 1 sets the lowest bit before Stack.updateChangedFlags, so stored
                // flags of 6 become 7, and 7 stays 7.
                Tag.MarkdownText(
                    captured1 as String,
                    captured0 as ASTNodeImpl,
                    captured2 as TextStyle,
                    captured3 as Modifier,
                    captured4 as MarkdownElementType,
                    captured5 as zzv,
                    composer,
                    Stack.updateChangedFlags(changedFlags or 1),
                )
                // The branch yields Unit rather than the call's own result.
                Unit
            }
            2 -> debridProviderContentLambda(
                captured0 as DebridProvider,
                captured1 as String,
                captured2 as DebridSettingsViewModel,
                captured4 as (String) -> Unit,
                captured5 as () -> Unit,
                captured3 as () -> Unit,
                changedFlags,
                composer,
                changed,
            )
            // captured2 is passed before captured0, so the two lists reach the body in the
            // constructor's parameter order.
            3 -> debridSelectionContentLambda(
                captured1 as String,
                captured2 as List<*>,
                captured0 as List<*>,
                captured4 as (String) -> Unit,
                captured3 as (String) -> Unit,
                captured5 as () -> Unit,
                changedFlags,
                composer,
                changed,
            )
            // captured1 and captured2 are the two Float callbacks and captured3 the second
            // no-argument callback.
            4 -> cardDepthSettingsContentLambda(
                captured0 as CardDepthStyle,
                captured4 as (CardDepthStyle) -> Unit,
                captured1 as (Float) -> Unit,
                captured2 as (Float) -> Unit,
                captured5 as () -> Unit,
                captured3 as () -> Unit,
                changedFlags,
                composer,
                changed,
            )
            // Same slots as branch 4, but with Boolean toggles, and captured3 is a String
            // callback.
            5 -> streamBadgeSettingsContentLambda(
                captured0 as StreamBadgeSettingsUiState,
                captured4 as (Boolean) -> Unit,
                captured1 as (Boolean) -> Unit,
                captured2 as (Boolean) -> Unit,
                captured5 as () -> Unit,
                captured3 as (String) -> Unit,
                changedFlags,
                composer,
                changed,
            )
            // captured5 comes first, undoing the reordering of the subject-plus-five-actions
            // constructor.
            6 -> mdbListAccountDialogContentLambda(
                captured0 as MdbListTrackerUiState,
                captured5 as () -> Unit,
                captured1 as () -> Unit,
                captured2 as () -> Unit,
                captured3 as () -> Unit,
                captured4 as () -> Unit,
                changedFlags,
                composer,
                changed,
            )
            // The two strings are swapped, captured1 before captured0, and captured3 must be a
            // Set.
            7 -> autoPlaySelectionContentLambda(
                captured1 as String,
                captured0 as String,
                captured2 as List<*>,
                captured3 as Set<*>,
                captured4 as (String) -> Unit,
                captured5 as () -> Unit,
                changedFlags,
                composer,
                changed,
            )
            // captured4 takes Any, so the body chooses what value it sends.
            8 -> playbackDialogContentLambda(
                captured0 as PlaybackDialog,
                captured1 as PlayerSettings,
                captured2 as List<*>,
                captured3 as List<*>,
                captured4 as (Any) -> Unit,
                captured5 as () -> Unit,
                changedFlags,
                composer,
                changed,
            )
            // Same layout and argument order as branch 6, with a different UI state type in
            // captured0.
            9 -> simklDialogContentLambda(
                captured0 as SimklSettingsUiState,
                captured5 as () -> Unit,
                captured1 as () -> Unit,
                captured2 as () -> Unit,
                captured3 as () -> Unit,
                captured4 as () -> Unit,
                changedFlags,
                composer,
                changed,
            )
            else -> spotifyContentLambda(
                captured1 as String,
                captured5 as () -> Unit,
                captured0 as () -> Unit,
                captured2 as () -> Unit,
                captured3 as () -> Unit,
                captured4 as (String) -> Unit,
                changedFlags,
                composer,
                changed,
            )
        }
    }

    /**
     * Slots follow parameter order, first in captured0 through action in captured5. Branches 0, 7
     * and 8 read this layout.
     */
    constructor(
        first: Any?,
        second: Any?,
        list: List<*>,
        fourth: Any?,
        onValue: Function1<*, *>,
        action: Function0<*>,
        changedFlags: Int,
        classId: Int,
    ) {
        this.classId = classId
        captured0 = first
        captured1 = second
        captured2 = list
        captured3 = fourth
        captured4 = onValue
        captured5 = action
        this.changedFlags = changedFlags
    }

    /**
     * subject goes to captured0 and action to captured5, with the four remaining actions in
     * captured1 to captured4. Branches 6 and 9 expect this layout.
     */
    constructor(
        subject: Any?,
        action: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        fifthAction: Function0<*>,
        changedFlags: Int,
        classId: Int,
    ) {
        this.classId = classId
        captured0 = subject
        captured5 = action
        captured1 = secondAction
        captured2 = thirdAction
        captured3 = fourthAction
        captured4 = fifthAction
        this.changedFlags = changedFlags
    }

    /**
     * subject goes to captured0, onFirst to captured4, onSecond and onThird to captured1 and
     * captured2, action to captured5 and callback to captured3. Branches 4 and 5 read this layout.
     */
    constructor(
        subject: Any?,
        onFirst: Function1<*, *>,
        onSecond: Function1<*, *>,
        onThird: Function1<*, *>,
        action: Function0<*>,
        callback: Function<*>,
        changedFlags: Int,
        classId: Int,
    ) {
        this.classId = classId
        captured0 = subject
        captured4 = onFirst
        captured1 = onSecond
        captured2 = onThird
        captured5 = action
        captured3 = callback
        this.changedFlags = changedFlags
    }

    /**
     * text goes to captured1 and first to captured0, with the rest in order in captured2 to
     * captured5. This is the layout of branch 1.
     */
    constructor(
        text: String,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        changedFlags: Int,
        classId: Int,
    ) {
        this.classId = classId
        captured1 = text
        captured0 = first
        captured2 = second
        captured3 = third
        captured4 = fourth
        captured5 = fifth
        this.changedFlags = changedFlags
    }

    /**
     * Layout for classId 3: text goes to captured1, list to captured2, otherList to captured0,
     * onValue to captured4, onOtherValue to captured3 and action to captured5.
     */
    constructor(
        text: String,
        list: List<*>,
        otherList: List<*>,
        onValue: Function1<*, *>,
        onOtherValue: Function1<*, *>,
        action: Function0<*>,
        changedFlags: Int,
    ) {
        classId = 3
        captured1 = text
        captured2 = list
        captured0 = otherList
        captured4 = onValue
        captured3 = onOtherValue
        captured5 = action
        this.changedFlags = changedFlags
    }

    /**
     * Layout for the last branch: text goes to captured1, action to captured5, secondAction to
     * captured0, thirdAction and fourthAction to captured2 and captured3, and onValue to
     * captured4.
     */
    constructor(
        text: String,
        action: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        onValue: Function1<*, *>,
        changedFlags: Int,
    ) {
        classId = 10
        captured1 = text
        captured5 = action
        captured0 = secondAction
        captured2 = thirdAction
        captured3 = fourthAction
        captured4 = onValue
        this.changedFlags = changedFlags
    }
}
