/*
 * Turns a flow of nullable themes into (profile id, theme) pairs, with null themes defaulted by
 * mapThemeToProfile.
 */
package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<AppTheme?>.withProfileId(profile: UserProfile): Flow<Pair<Int, AppTheme>> {
    // Each emission is paired with the id of the profile captured here.
    return map { theme -> mapThemeToProfile(profile.id, theme) }
}
