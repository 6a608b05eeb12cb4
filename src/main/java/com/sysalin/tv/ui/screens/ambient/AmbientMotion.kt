package com.sysalin.tv.ui.screens.ambient

/**
 * Scale and offset pairs give the start and end of one slide's motion; offsets default to none.
 */
internal data class AmbientMotion(
    val startScale: Float,
    val endScale: Float,
    val startX: Float = 0f,
    val endX: Float = 0f,
    val startY: Float = 0f,
    val endY: Float = 0f,
)
