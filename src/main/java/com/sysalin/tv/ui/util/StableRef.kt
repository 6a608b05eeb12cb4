package com.sysalin.tv.ui.util

import androidx.compose.runtime.Stable

/**
 * Hands a value (often a mutable map kept across recompositions) to composables as a stable
 * parameter; the reference, not the contents, is what is compared.
 */
@Stable
class StableRef<T>(val value: T)
