/*
 * Carries the arguments for one of two composables and replays them when invoked with a Composer
 * and an Int. classId 0, set by the constructor that takes an ImageVector and a Brush, renders
 * IconBadge. classId 1, set by the constructor that takes an ActiveParty, renders
 * PartyDetailsContent. Both layouts share the same slots, so the type of a slot depends on which
 * constructor ran.
 */
package com.sysalin.tv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector

import com.sysalin.tv.core.party.ActiveParty
import com.sysalin.tv.ui.screens.party.PartyDetailsContent

class IconOrPartyContent : Function2<Any?, Any?, Any?> {
    private val classId: Int
    private val arg0: Any?
    private val arg1: Any?
    private val arg2: Modifier
    /**
     * arg2, arg3, arg5 and arg6 have one type in both layouts, so invoke uses them without casts.
     * arg3 is the Long parameter for classId 0 and partyId for classId 1.
     */
    private val arg3: Long
    /**
     * Holds a Brush under classId 0 and a possibly null Long under classId 1, and each branch
     * casts it accordingly.
     */
    private val arg4: Any?
    private val arg5: Int
    private val arg6: Int
    constructor(
        arg0: Int?,
        arg1: ImageVector,
        arg2: Modifier,
        arg3: Long,
        arg4: Brush,
        arg5: Int,
        arg6: Int,
    ) {
        classId = 0
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg6 = arg6
    }

    constructor(
        party: ActiveParty,
        partyId: Long,
        function1: Function1<*, *>,
        modifier: Modifier,
        state: Long?,
        state1: Int,
        state2: Int,
    ) {
        classId = 1
        arg0 = party
        arg3 = partyId
        arg1 = function1
        arg2 = modifier
        arg4 = state
        arg5 = state1
        arg6 = state2
    }

    override fun invoke(p1: Any?, p2: Any?): Any =
        when (classId) {
            0 -> IconBadge(
                this.arg0 as Int?,
                this.arg1 as ImageVector,
                this.arg2,
                this.arg3,
                this.arg4 as Brush,
                this.arg5,
                this.arg6,
                p1 as Composer,
                p2 as Int,
            )

            else -> PartyDetailsContent(
                this.arg0 as ActiveParty,
                this.arg3,
                this.arg1 as Function1<*, *>,
                this.arg2,
                this.arg4 as Long?,
                this.arg5,
                this.arg6,
                p1 as Composer,
                p2 as Int,
            )
        }
}
