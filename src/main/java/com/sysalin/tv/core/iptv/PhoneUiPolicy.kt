package com.sysalin.tv.core.iptv

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local defaulting to false, so screens outside a provider treat the device as not a phone.
 */
val LocalIsPhone = staticCompositionLocalOf { false }
