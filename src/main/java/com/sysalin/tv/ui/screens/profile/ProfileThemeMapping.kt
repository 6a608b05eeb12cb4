/*
 * Pairs a profile id with its theme, falling back to WHITE for null, so (3, null) becomes (3,
 * WHITE).
 */
package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.AppTheme

internal fun mapThemeToProfile(profileId: Int, theme: AppTheme?): Pair<Int, AppTheme> {
    return profileId to (theme ?: AppTheme.WHITE)
}
