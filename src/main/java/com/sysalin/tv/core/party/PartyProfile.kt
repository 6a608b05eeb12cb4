package com.sysalin.tv.core.party

/** Display profile of a party member: a name plus optional avatar image URL and color. */
data class PartyProfile(
    val name: String,
    val imageUrl: String?,
    val color: String?,
)
