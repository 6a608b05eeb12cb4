/*
 * Packs two values, a Boolean and an Int into one two-argument function object whose classId
 * selects one of nine calls, run when invoked with a Composer and an Int. Five constructors fill
 * the same fields in different orders. Two of them fix classId themselves, 7 for the String and
 * Double form and 2 for the text-direction form, while the others take it from the caller. At
 * invoke time the stored first and second values are cast to the types the chosen branch needs, so
 * a constructor paired with the wrong classId fails only when invoke runs.
 */
package com.sysalin.tv.ui.navigation

import _COROUTINE.CoroutineDebuggingKt

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.DpKt
import androidx.navigation.NavHostController

import com.sysalin.tv.core.cloud.CloudLibraryItem
import com.sysalin.tv.ui.screens.collection.CollectionEditorTmdbPickerKt
import com.sysalin.tv.ui.screens.library.LibraryScreenKt
import com.sysalin.tv.ui.screens.settings.DebugSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.NetworkSettingsScreenKt
import com.vellenix.plus.YoutubeMobilePlayerActivityKt
import com.vellenix.plus.YoutubePlaybackController

class SysalinNavHostKtExternalSyntheticLambda27 : Function2<Any?, Any?, Any?> {
    /**
     * Branch selector for invoke; any value outside 0 to 7 reaches youtubeTrackRow.
     */
    @JvmField val classId: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val flag: Boolean
    /**
     * Int passed on to the called function. Branches 1 and 2 OR it with 1 and pass it through
     * Stack.updateChangedFlags, while the others pass it unchanged together with the call-time
     * Int.
     */
    @JvmField val changed: Int

    constructor(first: Any?, second: Any?, flag: Boolean, changed: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.flag = flag
        this.changed = changed
    }

    /**
     * The function goes into second, which is where branches 1, 3, 4 and the default branch read
     * their function argument.
     */
    constructor(first: Any?, flag: Boolean, function: Function<*>?, changed: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.flag = flag
        this.second = function
        this.changed = changed
    }

    /**
     * Stores the Double in first and the String in second, the reverse of parameter order, because
     * branch 7 reads second as the String and first as the Double.
     */
    constructor(text: String?, value: Double?, flag: Boolean, changed: Int) {
        this.classId = 7
        this.second = text
        this.first = value
        this.flag = flag
        this.changed = changed
    }

    constructor(flag: Boolean, direction: ResolvedTextDirection?, manager: TextFieldSelectionManager?, changed: Int) {
        this.classId = 2
        this.flag = flag
        this.first = direction
        this.second = manager
        this.changed = changed
    }

    /**
     * Here the function goes into first and the text into second, matching branches 5 and 6, which
     * read second as a String and first as the function.
     */
    constructor(flag: Boolean, text: String?, function: Function<*>?, changed: Int, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.second = text
        this.first = function
        this.changed = changed
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId) {
            0 -> {
                return SysalinNavHostKt.navHostRoute(first as NavHostController, second as String, flag, changed, composerArg as Composer, changedArg as Int)
            }
            // Branches 1 and 2 ignore changedArg and return Unit themselves instead of a result
            // from the callee.
            1 -> {
                DpKt.SelectionHandleIcon(first as Modifier, second as Function0<*>, flag, composerArg as Composer, Stack.updateChangedFlags(changed or 1))
                return Unit
            }
            2 -> {
                CoroutineDebuggingKt.TextFieldSelectionHandle(flag, first as ResolvedTextDirection, second as TextFieldSelectionManager, composerArg as Composer, Stack.updateChangedFlags(changed or 1))
                return Unit
            }
            3 -> {
                return CollectionEditorTmdbPickerKt.collectionTmdbPickerItem(first as Function0<*>, flag, second as Function2<*, *, *>, changed, composerArg as Composer, changedArg as Int)
            }
            4 -> {
                return LibraryScreenKt.libraryItemOptions(first as CloudLibraryItem, flag, second as Function0<*>, changed, composerArg as Composer, changedArg as Int)
            }
            5 -> {
                return DebugSettingsScreenKt.debugSettingsRow(flag, second as String, first as Function2<*, *, *>, changed, composerArg as Composer, changedArg as Int)
            }
            6 -> {
                return DebugSettingsScreenKt.debugSettingsChoice(flag, second as String, first as Function1<*, *>, changed, composerArg as Composer, changedArg as Int)
            }
            7 -> {
                // first may be null in this branch, since it is cast to Double? rather than
                // Double.
                return NetworkSettingsScreenKt.networkSettingsField(second as String, first as Double?, flag, changed, composerArg as Composer, changedArg as Int)
            }
            else -> {
                return YoutubeMobilePlayerActivityKt.youtubeTrackRow(first as YoutubePlaybackController.Track, flag, second as Function0<*>, changed, composerArg as Composer, changedArg as Int)
            }
        }
    }
}
