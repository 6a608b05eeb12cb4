/*
 * Chooses where focus lands when the subtitle overlay opens, based on the language and option
 * selected when the session began. If subtitles are on and an option is chosen, it passes both to
 * requestOptionFocus as the preferred targets. Otherwise it falls back to requestLanguageFocus
 * with the initial language key. In each case it passes the caller's states through to the request
 * function it calls.
 */
package com.sysalin.tv.ui.screens.player

import android.util.Log
import androidx.compose.runtime.MutableState

internal suspend fun applyOverlayOpenFocus(
    visible: Boolean,
    sessionInitialLanguageKey: String?,
    sessionInitialSelectedOptionId: String?,
    subtitleOptions: List<SubtitleOptionRailItem>,
    selectedLanguageKeyState: MutableState<String?>,
    pendingOptionFocusIdState: MutableState<String?>,
    pendingOptionFocusLanguageKeyState: MutableState<String?>,
    activeRailState: MutableState<OverlayFocusRail?>,
    activeOptionFocusIdState: MutableState<String?>,
    optionFocusTokenState: MutableState<Int>,
    languageItems: List<SubtitleLanguageRailItem>,
    pendingLanguageFocusKeyState: MutableState<String?>,
    languageFocusTokenState: MutableState<Int>
) {
    if (!visible) return

    val openLanguageKey = sessionInitialLanguageKey
    val openOptionId = sessionInitialSelectedOptionId

    // Focus the selected option when subtitles are on and an option is selected, otherwise the language rail.
    if (openLanguageKey != SUBTITLE_LANGUAGE_OFF_KEY && openOptionId != null) {
        Log.d(
            "SubtitleFocus",
            "overlay_open focus=option selectedLanguage=$openLanguageKey selectedOption=$openOptionId showStyle=true"
        )
        // The source tag marks this request as coming from the overlay opening.
        requestOptionFocus(
            subtitleOptions = subtitleOptions,
            selectedLanguageKeyState = selectedLanguageKeyState,
            pendingOptionFocusIdState = pendingOptionFocusIdState,
            pendingOptionFocusLanguageKeyState = pendingOptionFocusLanguageKeyState,
            activeRailState = activeRailState,
            activeOptionFocusIdState = activeOptionFocusIdState,
            optionFocusTokenState = optionFocusTokenState,
            preferredOptionId = openOptionId,
            preferredLanguageKey = openLanguageKey,
            source = "overlay_open"
        )
        // Returning here stops the language rail from also getting a focus request.
        return
    }

    Log.d(
        "SubtitleFocus",
        "overlay_open focus=language selectedLanguage=$openLanguageKey showOption=${openLanguageKey != SUBTITLE_LANGUAGE_OFF_KEY} showStyle=${openOptionId != null}"
    )
    // This branch runs when the initial language is the off key or no option was selected. For
    // example, off with an option id still set logs showOption=false and showStyle=true.
    requestLanguageFocus(
        languageItems = languageItems,
        pendingLanguageFocusKeyState = pendingLanguageFocusKeyState,
        languageFocusTokenState = languageFocusTokenState,
        preferredLanguageKey = openLanguageKey
    )
}
