/*
 * Merges each emitted profile list into the loaded sync overview, giving per-profile counts their
 * profile's name and avatar color.
 */
package com.sysalin.tv.ui.screens.account

import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProfileNamesCollector(
    private val model: AccountViewModel
) : FlowCollector<List<UserProfile>> {
    override suspend fun emit(profiles: List<UserProfile>) {
        // Names arriving before any overview exists are dropped, not kept for later.
        val overview = model._uiState.value.syncOverview ?: return
        // Counts are matched by profile id; a count with no matching profile keeps its current
        // name and color.
        val namedPerProfile = overview.perProfile.map { cnt ->
            profiles.firstOrNull { it.id == cnt.profileId }
                ?.let { p -> cnt.copy(profileName = p.name, avatarColorHex = p.avatarColorHex) } ?: cnt
        }
        // The overview read earlier is the one copied back.
        model._uiState.update { s ->
            s.copy(syncOverview = overview.copy(perProfile = namedPerProfile))
        }
    }
}
