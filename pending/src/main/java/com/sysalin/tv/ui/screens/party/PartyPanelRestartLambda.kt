/*
 * Packs the arguments of one of three composable restart calls into a single object, so that they
 * can be replayed later as a two-argument function taking a Composer and an Int. Each constructor
 * fixes kind to 0, 1 or 2 and spreads its arguments over the shared capture fields. invoke then
 * reads the same fields back, with casts, in the order the matching restart function expects. A
 * field's content therefore depends on kind, and any change to a constructor's slot assignment has
 * to be mirrored in the matching invoke branch.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.party.ActiveParty
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.tracking.TrackingListManagementCapabilities
import com.sysalin.tv.ui.screens.collection.CollectionEditorUiState
import com.sysalin.tv.ui.screens.collection.collectionEditorTraktPickerRestart
import com.sysalin.tv.ui.screens.library.libraryListDialogRestart

// Captured values are stored untyped; their generic types are restored at the call site.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T

/**
 * Shared restart lambda for several composables; [kind] selects which one is invoked
 * with the captured values.
 */
class PartyPanelRestartLambda : (Any?, Any?) -> Any? {
    /**
     * Set only by the constructors, to 0, 1 or 2, and never changed afterwards, so invoke always
     * takes the branch that belongs to the constructor used.
     */
    val kind: Int
    /**
     * Holds the ActiveParty for kind 0, the CollectionEditorUiState for kind 1 or the list for
     * kind 2; invoke casts it back according to kind.
     */
    val capture0: Any?
    val capture1: Any?
    val capture2: Boolean
    /**
     * Holds a nullable Long for kind 0, a one-argument function for kind 1 and the first String
     * for kind 2.
     */
    val capture3: Any?
    val capture4: Function0<*>
    val capture5: Function0<*>
    val capture6: Function0<*>
    /**
     * Typed as the general Function because kind 1 stores a one-argument handler here while kinds
     * 0 and 2 store a zero-argument action; capture8 and capture11 mix the two in the same way.
     */
    val capture7: Function<*>
    val capture8: Function<*>
    val capture9: Function1<*, *>
    /**
     * Holds a one-argument function for kinds 0 and 1 but the second String for kind 2, hence the
     * untyped declaration.
     */
    val capture10: Any?
    val capture11: Function<*>
    /**
     * changed and changed1 are fixed at construction and passed through on every invoke, ahead of
     * the Int that invoke itself receives.
     */
    val changed: Int
    val changed1: Int

    /**
     * Kind 0 puts each argument into the slot matching its position, capture0 through capture11,
     * which is also the parameter order of partyPanelRestart.
     */
    constructor(
        party: ActiveParty,
        media: PartyMedia,
        flag: Boolean,
        longValue: Long?,
        action0: Function0<*>,
        action1: Function0<*>,
        action2: Function0<*>,
        action3: Function0<*>,
        action4: Function0<*>,
        handler0: Function1<*, *>,
        handler1: Function1<*, *>,
        handler2: Function1<*, *>,
        changed: Int,
        changed1: Int,
    ) {
        this.kind = 0
        this.capture0 = party
        this.capture1 = media
        this.capture2 = flag
        this.capture3 = longValue
        this.capture4 = action0
        this.capture5 = action1
        this.capture6 = action2
        this.capture7 = action3
        this.capture8 = action4
        this.capture9 = handler0
        this.capture10 = handler1
        this.capture11 = handler2
        this.changed = changed
        this.changed1 = changed1
    }

    /**
     * Casts the two arguments to Composer and Int and forwards them, after the captured values, to
     * the restart function chosen by kind, returning its result. A wrong argument type throws
     * ClassCastException here, while values passed through uncheckedCast are checked only where
     * the target uses them.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Only kinds 0 and 1 are matched explicitly; kind 2, the only other value the constructors
        // set, falls through to the else branch.
        return when (kind) {
            0 -> partyPanelRestart(capture0 as ActiveParty, capture1 as PartyMedia, capture2, capture3 as Long?, capture4.uncheckedCast(), capture5.uncheckedCast(), capture6.uncheckedCast(), capture7.uncheckedCast(), capture8.uncheckedCast(), capture9.uncheckedCast(), capture10.uncheckedCast(), capture11.uncheckedCast(), changed, changed1, composerArg as Composer, changedArg as Int)
            // Kind 1 reads the slots in the scattered order its constructor filled them, which
            // restores the constructor's own parameter order: state, flag, handler0 to handler5,
            // action0, action1, handler6, action2.
            1 -> collectionEditorTraktPickerRestart(capture0 as CollectionEditorUiState, capture2, capture9.uncheckedCast(), capture10.uncheckedCast(), capture11.uncheckedCast(), capture1.uncheckedCast(), capture3.uncheckedCast(), capture7.uncheckedCast(), capture4.uncheckedCast(), capture5.uncheckedCast(), capture8.uncheckedCast(), capture6.uncheckedCast(), changed, changed1, composerArg as Composer, changedArg as Int)
            else -> libraryListDialogRestart(capture0.uncheckedCast(), capture1 as TrackingListManagementCapabilities, capture3 as String, capture10 as String, capture2, capture9.uncheckedCast(), capture4.uncheckedCast(), capture5.uncheckedCast(), capture6.uncheckedCast(), capture7.uncheckedCast(), capture8.uncheckedCast(), capture11.uncheckedCast(), changed, changed1, composerArg as Composer, changedArg as Int)
        }
    }

    /**
     * Kind 1 fills capture9 to capture11 first and the remaining slots by type fit; capture2 takes
     * the flag because it is the only Boolean slot.
     */
    constructor(
        state: CollectionEditorUiState,
        flag: Boolean,
        handler0: Function1<*, *>,
        handler1: Function1<*, *>,
        handler2: Function1<*, *>,
        handler3: Function1<*, *>,
        handler4: Function1<*, *>,
        handler5: Function1<*, *>,
        action0: Function0<*>,
        action1: Function0<*>,
        handler6: Function1<*, *>,
        action2: Function0<*>,
        changed: Int,
        changed1: Int,
    ) {
        this.kind = 1
        this.capture0 = state
        this.capture2 = flag
        this.capture9 = handler0
        this.capture10 = handler1
        this.capture11 = handler2
        // handler3 goes into the untyped capture1 because capture4 to capture6 are declared for
        // zero-argument functions only; handler4 goes to capture3 for the same reason.
        this.capture1 = handler3
        this.capture3 = handler4
        this.capture7 = handler5
        this.capture4 = action0
        this.capture5 = action1
        this.capture8 = handler6
        this.capture6 = action2
        this.changed = changed
        this.changed1 = changed1
    }

    /**
     * Kind 2 keeps both Strings in the untyped slots capture3 and capture10, and its single
     * handler in capture9.
     */
    constructor(
        list: List<*>,
        capabilities: TrackingListManagementCapabilities,
        firstText: String,
        secondText: String,
        flag: Boolean,
        handler: Function1<*, *>,
        action0: Function0<*>,
        action1: Function0<*>,
        action2: Function0<*>,
        action3: Function0<*>,
        action4: Function0<*>,
        action5: Function0<*>,
        changed: Int,
        changed1: Int,
    ) {
        this.kind = 2
        this.capture0 = list
        this.capture1 = capabilities
        this.capture3 = firstText
        this.capture10 = secondText
        this.capture2 = flag
        this.capture9 = handler
        this.capture4 = action0
        this.capture5 = action1
        this.capture6 = action2
        this.capture7 = action3
        this.capture8 = action4
        // capture11 is the only function slot left, so a zero-argument action sits where kinds 0
        // and 1 keep a one-argument handler.
        this.capture11 = action5
        this.changed = changed
        this.changed1 = changed1
    }
}
