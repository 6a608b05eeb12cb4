/*
 * Captures an active party and its repository and, when called with a scope, a Composer and an
 * Int, renders one of four party sections chosen by variant, two built in a column and two as lazy
 * list items.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import com.sysalin.tv.core.party.ActiveParty
import com.sysalin.tv.core.party.PartyRepository

class PartySectionLambda(
    @JvmField val party: ActiveParty,
    @JvmField val repository: PartyRepository,
    // Selects which party section the call is routed to.
    @JvmField val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Variants 0 and 1 need a ColumnScope as p1 and the rest a LazyItemScope; any variant other
     * than 0 to 2 renders the members item.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val result: Any? = when (variant) {
            0 -> partyInfoColumn(party, repository, p1 as ColumnScope, p2 as Composer, p3 as Int)
            1 -> partyControlsColumn(party, repository, p1 as ColumnScope, p2 as Composer, p3 as Int)
            2 -> partyHeaderItem(party, repository, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            else -> partyMembersItem(party, repository, p1 as LazyItemScope, p2 as Composer, p3 as Int)
        }
        return result
    }
}
