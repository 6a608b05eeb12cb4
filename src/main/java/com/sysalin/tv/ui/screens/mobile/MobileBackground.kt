/*
 * Names pure black as a reusable Compose colour constant.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.ui.graphics.Color

val MobileBackground = Color.Black
