package com.sysalin.tv.ui.screens.library

/** A filter choice with its count. [key] identifies the option, [label] is its display text. */
data class FilterOption(val key: String, val label: String, val count: Int)
