package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRestorer

/**
 * A row of picker options entered as one group: focus coming back into the row returns to the
 * option focused last, or to [firstOption] when none was.
 */
internal fun Modifier.settingsOptionRow(firstOption: FocusRequester): Modifier =
    this.focusRestorer(firstOption)
