/*
 * Serves as content for three lazy lists by passing a LazyListScope to the episodes panel, the
 * audio selection overlay or the settings picker dialogs. The constructor used fixes the target.
 * The three untyped fields hold different objects for each target, so a constructor's assignments
 * and the matching branch in invoke must be changed together.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.settings.SettingsPickerDialogsKt

// Shared list-content lambda; each constructor fixes classId and the meaning of the untyped captures.
class EpisodesSidePanelLambda7 : (Any?) -> Any? {
    /**
     * Set only by the constructors: 0 for the selected-value form, 1 for the two-function form and
     * 2 for the MutableIntState form.
     */
    val classId: Int
    val capturedVarListAny: List<*>
    val capturedVarIntValue: Int
    val capturedVarFocusRequesterValue: FocusRequester
    /**
     * capturedVarAny holds the selected Int? for id 0, the second function for id 1 and the second
     * focus requester for id 2. capturedVarAny3 and capturedVarAny2 likewise change meaning with
     * the id.
     */
    val capturedVarAny: Any?
    val capturedVarAny3: Any?
    val capturedVarAny2: Any?

    constructor(
        capturedVarListAny: List<*>,
        capturedVarIntValue: Int,
        capturedVarFocusRequesterValue: FocusRequester,
        capturedVarFocusRequesterValue2: FocusRequester,
        capturedVarMutableStateBoolean: MutableState<*>,
        capturedVarMutableIntStateValue: MutableIntState,
    ) : super() {
        // This form is served by the else branch of invoke.
        this.classId = 2
        this.capturedVarListAny = capturedVarListAny
        this.capturedVarIntValue = capturedVarIntValue
        this.capturedVarFocusRequesterValue = capturedVarFocusRequesterValue
        this.capturedVarAny = capturedVarFocusRequesterValue2
        this.capturedVarAny3 = capturedVarMutableStateBoolean
        this.capturedVarAny2 = capturedVarMutableIntStateValue
    }

    /**
     * A wrong object in a slot only shows up here, as a ClassCastException from the branch's
     * casts, not at construction.
     */
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope?
        return when (classId) {
            0 -> {
                // The selection may be null, so this cast stays nullable.
                val selected = capturedVarAny as Int?
                val function = capturedVarAny2 as Function1<*, *>
                val state = capturedVarAny3 as MutableState<*>
                EpisodesSidePanelKt.`$r8$lambda$3vc4jzcZaRX0FjMZcf3ITzFVtko`(
                    capturedVarListAny,
                    selected,
                    capturedVarIntValue,
                    capturedVarFocusRequesterValue,
                    function,
                    state,
                    scope
                )
            }
            1 -> {
                // capturedVarAny2 holds the first function and capturedVarAny the second, so
                // reading them in this order restores the constructor's argument order.
                val function = capturedVarAny2 as Function1<*, *>
                val function1 = capturedVarAny as Function1<*, *>
                val requester = capturedVarAny3 as FocusRequester
                AudioSelectionOverlayKt.`$r8$lambda$BA_PDbyLggT26m_4OsAzb4_ZmHg`(
                    capturedVarListAny,
                    capturedVarIntValue,
                    function,
                    function1,
                    capturedVarFocusRequesterValue,
                    requester,
                    scope
                )
            }
            else -> {
                // The else branch serves classId 2. All three casts here are non-null and throw on
                // a null slot.
                val requester = capturedVarAny as FocusRequester
                val state = capturedVarAny3 as MutableState<*>
                val intState = capturedVarAny2 as MutableIntState
                SettingsPickerDialogsKt.`$r8$lambda$6MZIkqBthIiFIqDQKQsiFbXwrNc`(
                    capturedVarListAny,
                    capturedVarIntValue,
                    capturedVarFocusRequesterValue,
                    requester,
                    state,
                    intState,
                    scope
                )
            }
        }
    }

    constructor(
        capturedVarListAny: List<*>,
        capturedVarIntValue: Int,
        capturedVarFunction1: Function1<*, *>,
        capturedVarFunction12: Function1<*, *>,
        capturedVarFocusRequesterValue: FocusRequester,
        capturedVarFocusRequesterValue2: FocusRequester,
    ) : super() {
        // Stored crosswise: the first function goes to capturedVarAny2 and the second to
        // capturedVarAny.
        this.classId = 1
        this.capturedVarListAny = capturedVarListAny
        this.capturedVarIntValue = capturedVarIntValue
        this.capturedVarAny2 = capturedVarFunction1
        this.capturedVarAny = capturedVarFunction12
        this.capturedVarFocusRequesterValue = capturedVarFocusRequesterValue
        this.capturedVarAny3 = capturedVarFocusRequesterValue2
    }

    constructor(
        capturedVarListAny: List<*>,
        capturedVarSelectedValue: Int?,
        capturedVarIntValue: Int,
        capturedVarFocusRequesterValue: FocusRequester,
        capturedVarFunction1: Function1<*, *>,
        capturedVarMutableStateBoolean: MutableState<*>,
    ) : super() {
        // The Int? is kept in capturedVarAny, and branch 0 reads it back as the selected value.
        this.classId = 0
        this.capturedVarListAny = capturedVarListAny
        this.capturedVarAny = capturedVarSelectedValue
        this.capturedVarIntValue = capturedVarIntValue
        this.capturedVarFocusRequesterValue = capturedVarFocusRequesterValue
        this.capturedVarAny2 = capturedVarFunction1
        this.capturedVarAny3 = capturedVarMutableStateBoolean
    }
}
