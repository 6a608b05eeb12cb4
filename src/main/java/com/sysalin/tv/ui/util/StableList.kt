package com.sysalin.tv.ui.util

import androidx.compose.runtime.Immutable

/** A read-only list Compose may treat as stable, so composables taking it can skip. */
@Immutable
data class StableList<T>(val list: List<T>)

fun <T> List<T>.asStable(): StableList<T> = StableList(this)
