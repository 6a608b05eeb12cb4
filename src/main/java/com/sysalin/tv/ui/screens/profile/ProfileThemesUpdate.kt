/*
 * Publishes the latest theme map to _profileThemes, replacing the previous value.
 */
package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.AppTheme

internal fun ProfileSelectionViewModel.updateProfileThemes(themes: Map<Int, AppTheme>) {
    _profileThemes.value = themes
}
