package com.sysalin.tv

import androidx.compose.runtime.compositionLocalOf

/** Whether the TV sidebar is expanded over the content; screens hide their own logo while it is. */
val LocalSidebarExpanded = compositionLocalOf { false }
