package com.sysalin.tv.core.party

/**
 * Default values describe the state with no party and nothing in progress.
 */
data class PartyUiState(
    val party: ActiveParty? = null,  // the current party, if any
    val busy: Boolean = false,       // an action is in flight
)
