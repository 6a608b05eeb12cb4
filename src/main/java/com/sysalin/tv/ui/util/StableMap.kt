package com.sysalin.tv.ui.util

import androidx.compose.runtime.Immutable

/** A read-only map Compose may treat as stable, so composables taking it can skip. */
@Immutable
data class StableMap<K, V>(val map: Map<K, V>)
