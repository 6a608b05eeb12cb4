/*
 * Builds a live map from profile id to theme by observing each profile's theme in themeDataStore,
 * tagging each value with its id, and merging the results through combineThemes.
 */
package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal fun ProfileSelectionViewModel.profileThemesFlow(profiles: List<UserProfile>): Flow<Map<Int, AppTheme>> {
    // Combining zero flows would emit nothing, so this emits one empty map instead.
    if (profiles.isEmpty()) return flowOf(emptyMap())

    return combineThemes(
        profiles
            .map { profile -> themeDataStore.observeThemeForProfile(profile.id).withProfileId(profile) }
            .toTypedArray()
    )
}
