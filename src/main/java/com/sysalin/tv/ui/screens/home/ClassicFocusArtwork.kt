/*
 * Pairs a nullable image URL with a seed string; as a data class, equality compares both fields.
 */
package com.sysalin.tv.ui.screens.home

data class ClassicFocusArtwork(
    val imageUrl: String?,
    val seed: String
)
