/*
 * Click action that writes the chosen preset pattern into the regex state through
 * updateStreamRegex, then clears any stored regex error.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

internal class StreamRegexApplyPattern(
    private val pattern: String,
    private val regex: MutableState<String>,
    private val regexError: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        updateStreamRegex(
            regex,
            pattern
        )
        updateStreamRegexError(
            regexError,
            null
        )
    }
}
