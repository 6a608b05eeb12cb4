/*
 * Pairs a display label with its value, and is visible only in this file.
 */
package com.sysalin.tv.ui.screens.library

private data class LibraryOption(
    val label: String,
    val value: String
)
