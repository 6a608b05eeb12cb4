/*
 * Focus-properties callback that makes an element unable to take focus.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.ui.focus.FocusProperties

internal object FocusBlocked : Function1<FocusProperties, Unit> {
    override fun invoke(properties: FocusProperties) {
        properties.canFocus = false
    }
}
