/*
 * A closed set of party events, so a when over them can be exhaustive.
 */
package com.sysalin.tv.core.party

sealed interface PartyEvent {
    data class MemberJoined(val name: String) : PartyEvent
    data class MemberLeft(val name: String) : PartyEvent
    data class ControlChanged(val hostOnly: Boolean) : PartyEvent
    data class MediaChanged(val media: PartyMedia) : PartyEvent
    /**
     * Cases with no payload are objects, so each is a single instance.
     */
    data object Removed : PartyEvent
    data object Ended : PartyEvent
}
