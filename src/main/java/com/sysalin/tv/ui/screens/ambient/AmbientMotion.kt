/*
 * Drives the slow zoom and pan of ambient slides: a motion's start and end values are interpolated
 * by progress inside a graphics layer, and the next motion is drawn at random from the list.
 */
package com.sysalin.tv.ui.screens.ambient

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp

/**
 * Equality is by value, so nextAmbientMotion leaves out any list entry equal to the previous
 * motion.
 */
internal data class AmbientMotion(
    val startScale: Float,
    val endScale: Float,
    val startX: Float = 0f,
    val endX: Float = 0f,
    val startY: Float = 0f,
    val endY: Float = 0f,
)

// Gentle zoom and pan variations; offsets are fractions of the layer size.
internal val ambientMotions = listOf(
    AmbientMotion(1.00f, 1.06f),
    AmbientMotion(1.07f, 1.01f),
    AmbientMotion(1.06f, 1.06f, -0.025f, 0.025f),
    AmbientMotion(1.06f, 1.06f, 0.025f, -0.025f),
    AmbientMotion(1.06f, 1.06f, startY = 0.020f, endY = -0.020f),
    AmbientMotion(1.02f, 1.08f, endX = -0.025f, endY = -0.020f),
    AmbientMotion(1.02f, 1.08f, endX = 0.025f, endY = 0.020f),
)

internal fun GraphicsLayerScope.applyAmbientMotion(motion: AmbientMotion, progress: Float) {
    val scale = lerp(motion.startScale, motion.endScale, progress)
    scaleX = scale
    scaleY = scale
    /**
     * The offset fraction times the layer size gives pixels; for example, a width of 1920 at
     * progress 0 with startX -0.025 shifts the layer 48 pixels left.
     */
    translationX = size.width * lerp(motion.startX, motion.endX, progress)
    translationY = size.height * lerp(motion.startY, motion.endY, progress)
}

// Picks a random motion other than the one that just played.
internal fun nextAmbientMotion(previous: AmbientMotion?): AmbientMotion =
    ambientMotions.filterNot { it == previous }.random()
