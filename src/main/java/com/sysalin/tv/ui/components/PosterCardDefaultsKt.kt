/*
 * Composition locals for two poster layout flags, both false unless provided. Because they are
 * static, changing a provided value recomposes the whole subtree under the provider.
 */
@file:JvmName("PosterCardDefaultsKt")

package com.sysalin.tv.ui.components

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalLandscapePosterMode: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
val LocalAlwaysBackdropWithLogo: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
