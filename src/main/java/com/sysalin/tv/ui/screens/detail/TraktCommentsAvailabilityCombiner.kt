/*
 * Pairs the comments setting with the authentication flag, setting first and unchanged.
 */
package com.sysalin.tv.ui.screens.detail

internal class TraktCommentsAvailabilityCombiner {
    fun combine(settingsEnabled: Boolean, authenticated: Boolean): Pair<Boolean, Boolean> {
        return settingsEnabled to authenticated
    }
}
