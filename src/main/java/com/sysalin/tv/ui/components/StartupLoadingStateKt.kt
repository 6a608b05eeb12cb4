/*
 * Composition locals for startup state: null unless provided, with the splash flag defaulting to
 * false.
 */
@file:JvmName("StartupLoadingStateKt")

package com.sysalin.tv.ui.components

import androidx.compose.runtime.compositionLocalOf

val LocalStartupLoadingState = compositionLocalOf<StartupLoadingState?> { null }
val LocalStartupSplashEnabled = compositionLocalOf { false }
