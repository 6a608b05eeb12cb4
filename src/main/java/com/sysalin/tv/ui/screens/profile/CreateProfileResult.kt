/*
 * Profile creation outcome: the new profile with an optional settings-copy Result, or a bare
 * failure.
 */
package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.UserProfile

sealed interface CreateProfileResult {
    data class Created(
        val profile: UserProfile,
        val settingsCopyResult: Result<Unit>?
    ) : CreateProfileResult
    data object Failed : CreateProfileResult
}
