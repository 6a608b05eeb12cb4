/*
 * Edits the regex pattern that stream auto-play matches against. The text field and a row of
 * preset cards both write into one shared text state, and any edit to the field clears a shared
 * error state. Save trims the text and test-compiles it case-insensitively. If that fails, the
 * dialog stays open with an error message; otherwise onSave gets the trimmed text. The small
 * functions at the end only read or write MutableState holders, so code outside this composable
 * can change the field, the error or a focus flag.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.theme.SysalinTheme

/** Ready-made patterns offered under the field: label, then the pattern it fills in. */
private val STREAM_REGEX_PRESETS: List<Pair<String, String>> = listOf(
    "2160p / 4K" to "2160p|4k|uhd",
    "1080p" to "1080p",
    "720p" to "720p",
    "HDR / DV" to "hdr|dolby.?vision|\\bdv\\b",
    "Remux" to "remux",
    "HEVC" to "hevc|x265|h\\.?265",
)

/**
 * Edits the pattern stream auto-play matches stream names against (the regex match mode). Presets
 * fill the field; Save keeps a pattern only if it compiles, otherwise the field shows the error.
 * A blank pattern is saved as is (nothing matches by pattern then).
 */
@Composable
internal fun StreamRegexDialog(
    currentRegex: String,
    onSave: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered without a key, so a new currentRegex passed in while the dialog is open does not
    // reset the typed text.
    val regex = remember { mutableStateOf(currentRegex) }
    // Null means no error. A message turns the field red and shows the text under it.
    val regexError = remember { mutableStateOf<String?>(null) }
    val firstPresetFocusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    // Resolved during composition, because the save lambda runs from a click, where stringResource
    // cannot be called.
    val invalidMessage = stringResource(R.string.playback_autoplay_regex_invalid)
    // Gets the field and error states, so picking a preset can change the same text the field
    // shows.
    val presetItem = StreamRegexItem(STREAM_REGEX_PRESETS, firstPresetFocusRequester, regex, regexError)
    // For example, "  1080p " is saved as "1080p". An unclosed "(" fails to compile and keeps the
    // dialog open. A blank field skips the check and saves "".
    val save = {
        val pattern = regex.value.trim()
        if (pattern.isNotEmpty() && runCatching { Regex(pattern, RegexOption.IGNORE_CASE) }.isFailure) {
            // onSave is not called, so the dialog stays open until the text is changed.
            updateStreamRegexError(regexError, invalidMessage)
        } else {
            // Only the trimmed string is saved. IGNORE_CASE applies just to this check and is not
            // stored with the pattern.
            onSave(pattern)
        }
    }
    SysalinDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.playback_autoplay_regex),
        subtitle = stringResource(R.string.playback_autoplay_regex_hint),
    ) {
        // Each keystroke also clears the error, so a message never stays up for text that has
        // since changed.
        OutlinedTextField(
            value = regex.value,
            onValueChange = {
                updateStreamRegex(regex, it)
                updateStreamRegexError(regexError, null)
            },
            singleLine = true,
            isError = regexError.value != null,
            supportingText = regexError.value?.let { message -> { Text(text = message, color = SysalinTheme.colors.error) } },
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = SysalinTheme.colors.textPrimary,
                unfocusedTextColor = SysalinTheme.colors.textPrimary,
                focusedBorderColor = SysalinTheme.colors.primary,
                unfocusedBorderColor = SysalinTheme.colors.border,
                cursorColor = SysalinTheme.colors.primary,
            ),
            modifier = Modifier
                .fillMaxWidth()
                // The D-pad centre opens the keyboard on the field.
                .onPreviewKeyEvent { event ->
                    if (StreamRegexKeyFilter(event)) {
                        // The controller can be null, and then no keyboard shows.
                        keyboard?.show()
                        // The event is consumed even when no keyboard was shown, so the field
                        // never handles this key itself.
                        true
                    } else {
                        // Every other key goes on as usual, so the D-pad can still move focus off
                        // the field.
                        false
                    }
                },
        )
        Spacer(modifier = Modifier.height(SysalinTheme.spacing.md))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
        ) {
            // Keys are the list indices, which stay stable because the preset list is a fixed
            // constant.
            items(
                count = STREAM_REGEX_PRESETS.size,
                key = StreamRegexItemKey({ index, _ -> index }, STREAM_REGEX_PRESETS),
                contentType = StreamRegexItemType(STREAM_REGEX_PRESETS),
            ) { index -> with(presetItem) { invoke(index) } }
        }
        Spacer(modifier = Modifier.height(SysalinTheme.spacing.md))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
            DialogTextCard(stringResource(R.string.cd_dialog_cancel), onDismiss, Modifier.weight(1f))
            // Runs the validation in save, not onSave directly, so a pattern that does not compile
            // never leaves the dialog.
            DialogTextCard(stringResource(R.string.cd_dialog_save), save, Modifier.weight(1f))
        }
    }
}

/**
 * Replaces the field text. The error is not cleared here; onValueChange clears it separately.
 */
internal fun updateStreamRegex(regex: MutableState<String>, value: String) {
    regex.value = value
}

internal fun updateStreamRegexError(regexError: MutableState<String?>, value: String?) {
    regexError.value = value
}

/**
 * Sets a focus flag kept in a caller's MutableState; isStreamRegexFocused below reads it back.
 */
internal fun updateStreamRegexFocus(isFocused: MutableState<Boolean>, value: Boolean) {
    isFocused.value = value
}

internal fun isStreamRegexFocused(isFocused: MutableState<Boolean>): Boolean = isFocused.value
