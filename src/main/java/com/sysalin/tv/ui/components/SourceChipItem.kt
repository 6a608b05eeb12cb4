/*
 * Holds a name with its SourceChipStatus; data class equality compares both fields.
 */
package com.sysalin.tv.ui.components

data class SourceChipItem(
    val name: String,
    val status: SourceChipStatus
)
