package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.SubtitleStyleSettings

/**
 * The subtitle toggles of the playback page, run by [SubtitleToggleAction]:
 * each hands the page's update callback ([onUpdate], `(suspend PlaybackSettingsViewModel.() -> Unit) -> Unit`)
 * the write that flips one flag of the style snapshot [style].
 */
@Suppress("UNCHECKED_CAST")
private fun update(onUpdate: Function1<*, *>, block: suspend (PlaybackSettingsViewModel) -> Unit) {
    (onUpdate as (suspend (PlaybackSettingsViewModel) -> Unit) -> Unit)(block)
}

internal fun toggleOutlineAction(onUpdate: Function1<*, *>, style: SubtitleStyleSettings) =
    update(onUpdate, toggleSubtitleOutlineEnabled(style))

internal fun toggleForcedSubtitlesAction(onUpdate: Function1<*, *>, style: SubtitleStyleSettings) =
    update(onUpdate, toggleUseForcedSubtitles(style))

internal fun toggleShowOnlyPreferredLanguagesAction(onUpdate: Function1<*, *>, style: SubtitleStyleSettings) =
    update(onUpdate, toggleSubtitleShowOnlyPreferredLanguages(style))

internal fun toggleStripSdhAction(onUpdate: Function1<*, *>, style: SubtitleStyleSettings) =
    update(onUpdate, toggleSubtitleStripSdh(style))

/** The style's remaining toggle: bold text. */
internal fun toggleBoldAction(onUpdate: Function1<*, *>, style: SubtitleStyleSettings) =
    update(onUpdate) { it.toggleSubtitleBold(style) }

internal fun toggleHdrStyleAction(onUpdate: Function1<*, *>, style: SubtitleStyleSettings) =
    update(onUpdate, toggleSubtitleHdrStyleEnabled(style))
