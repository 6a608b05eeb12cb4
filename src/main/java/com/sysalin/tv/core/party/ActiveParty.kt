/*
 * Snapshot of the party this member is in; canControl lets anyone control playback unless hostOnly
 * is set, and then only the host.
 */
package com.sysalin.tv.core.party

data class ActiveParty(
    val id: String,
    val code: String,
    val memberId: String,
    val hostMemberId: String?,
    val members: List<PartyMember>,
    val presence: Map<String, PartyPresence>,
    val media: PartyMedia,
    val maxMembers: Int,
    val connected: Boolean,
    val hostOnly: Boolean = false,
    val sharing: Boolean = false,
    val inviteLink: String = "sysalin://party/$code",
) {
    val canControl: Boolean get() = !hostOnly || isHost
    /**
     * A null hostMemberId makes this false.
     */
    val isHost: Boolean get() = memberId == hostMemberId
    fun member(id: String?): PartyMember? = members.find { it.id == id }
}
