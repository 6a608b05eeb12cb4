/*
 * One overlay button: label, enabled flag (default true) and click callback.
 */
package com.sysalin.tv.ui.screens.detail

internal data class EpisodeOverlayAction(
    val label: String,
    val enabled: Boolean = true,
    val onClick: () -> Unit
)
