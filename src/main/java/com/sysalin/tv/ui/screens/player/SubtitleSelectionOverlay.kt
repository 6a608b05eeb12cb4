/*
 * Builds the player's subtitle picker panel and the helpers behind it. On each recomposition the
 * composable derives the language rail items and the options of the shown language from uiState.
 * Remembered MutableStates carry the focus flow: which language is shown, which language the
 * options were entered from, and which card should take focus next. A focus move is only a
 * request: requestLanguageFocus or requestOptionFocus writes a pending target and bumps a token.
 * LaunchedEffects keyed on those tokens then scroll the target into view, wait one frame and call
 * its FocusRequester. Choices leave the panel only through onEvent, as PlayerEvent values.
 */
package com.sysalin.tv.ui.screens.player

import android.util.Log
import android.view.KeyEvent as AndroidKeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncedChip
import com.sysalin.tv.ui.util.languageCodeToName
import com.sysalin.tv.ui.util.rememberLongPressKeyTracker
import java.util.Locale

/**
 * Side panel of the subtitle choices in two rails: the languages (with "off" first) on the left,
 * the subtitles of the focused language on the right, the stream's own text tracks before the
 * addons' ones (marked when auto-sync retimed them). Right enters the options, left and back go
 * back to the languages; a long press on an option picks it and closes the panel.
 */
@Composable
fun SubtitleSelectionOverlay(
    visible: Boolean,
    uiState: PlayerUiState,
    onEvent: (PlayerEvent) -> Unit,
    onDismiss: () -> Unit,
) {
    PlayerOverlayScaffold(visible = visible, onDismiss = onDismiss, captureKeys = false, dismissOnBackgroundClick = true) {
        val offLabel = stringResource(R.string.player_subtitles_off)
        val unknownLabel = stringResource(R.string.player_subtitles_unknown_language)
        val selectedAddon = uiState.selectedAddonSubtitle
        // Side-loaded addon subtitles appear among the text tracks too; they are listed once, as addon options.
        val addonLabels = uiState.addonSubtitles.map { it.addonName }.toSet()
        // Matching is exact, case-sensitive equality between a track's name and an addon name, so
        // any embedded track whose name equals an addon's name is hidden.
        val embedded = uiState.subtitleTracks.filter { it.name !in addonLabels }
        val languageItems = subtitleLanguageRailItems(offLabel, unknownLabel, embedded, uiState.addonSubtitles)
        // An addon selection takes precedence over any selected embedded track. With neither
        // selected, the panel opens on the off entry.
        val currentLanguageKey = when {
            selectedAddon != null -> subtitleLanguageKey(selectedAddon.lang)
            else -> embedded.firstOrNull { it.isSelected }?.let { subtitleLanguageKey(it.language) } ?: SUBTITLE_LANGUAGE_OFF_KEY
        }
        // Remembered without keys, so it holds the language current when this content was first
        // composed, and later selections do not move it.
        val sessionInitialLanguageKey = remember { currentLanguageKey }
        // The id of the selected option within that opening language. It is null for off, or when
        // nothing in that language is selected.
        val sessionInitialSelectedOptionId = remember {
            subtitleOptionsFor(currentLanguageKey, embedded, uiState.addonSubtitles, selectedAddon).firstOrNull { it.isSelected }?.id
        }

        // The language whose options the right rail shows. Focusing a language card changes it.
        val selectedLanguageKey = remember { mutableStateOf<String?>(sessionInitialLanguageKey) }
        // Stays null until a language card first gains focus. moveFocusToOptionRail falls back to
        // selectedLanguageKey while it is null.
        val lastFocusedLanguageKey = remember { mutableStateOf<String?>(null) }
        // The language that back and left return focus to. moveFocusToOptionRail sets it when the
        // options are entered.
        val optionEntryLanguageKey = remember { mutableStateOf<String?>(sessionInitialLanguageKey) }
        val pendingLanguageFocusKey = remember { mutableStateOf<String?>(null) }
        // Only a counter: each increment relaunches the language focus effect, even when the
        // pending key is unchanged.
        val languageFocusToken = remember { mutableStateOf(0) }
        val pendingOptionFocusId = remember { mutableStateOf<String?>(null) }
        // Ties the pending option request to the language it was made for, so the option effect
        // can ignore it after the language changes.
        val pendingOptionFocusLanguageKey = remember { mutableStateOf<String?>(null) }
        // The rail starts as LANGUAGE. The back handler below is enabled only while this is
        // OPTION.
        val activeRail = remember { mutableStateOf<SubtitleRail?>(SubtitleRail.LANGUAGE) }
        val activeOptionFocusId = remember { mutableStateOf<String?>(null) }
        val optionFocusToken = remember { mutableStateOf(0) }
        val languageListState = rememberLazyListState()
        val optionListState = rememberLazyListState()

        // A null selection falls back to off, whose options list is empty, so the option column is
        // not drawn.
        val shownLanguageKey = selectedLanguageKey.value ?: SUBTITLE_LANGUAGE_OFF_KEY
        val options = subtitleOptionsFor(shownLanguageKey, embedded, uiState.addonSubtitles, selectedAddon)
        // Keyed on the list of keys, so the same FocusRequesters survive recompositions until the
        // set or order of languages changes; the option requesters below work the same way.
        val languageFocusRequesters = remember(languageItems.map { it.key }) { languageItems.associate { it.key to FocusRequester() } }
        val optionFocusRequesters = remember(options.map { it.id }) { options.associate { it.id to FocusRequester() } }

        // Relaunches whenever visible flips. Both helpers receive visible together with the
        // opening language and option captured above.
        LaunchedEffect(visible) {
            scrollToSelectedLanguage(visible, languageItems, languageListState, sessionInitialLanguageKey)
            applyOverlayOpenFocus(
                visible, sessionInitialLanguageKey, sessionInitialSelectedOptionId, options, selectedLanguageKey,
                pendingOptionFocusId, pendingOptionFocusLanguageKey, activeRail, activeOptionFocusId, optionFocusToken,
                languageItems, pendingLanguageFocusKey, languageFocusToken,
            )
        }
        // This also runs on first composition, with the token at 0 and no pending key, and then
        // returns at once. Scrolling first gets the target card composed. The empty frame wait
        // lets its focusRequester modifier attach before focus is requested.
        LaunchedEffect(languageFocusToken.value) {
            val key = pendingLanguageFocusKey.value ?: return@LaunchedEffect
            val index = languageItems.indexOfFirst { it.key == key }
            if (index >= 0) scrollItemIntoView(languageListState, index)
            withFrameNanos { }
            // runCatching absorbs the exception that FocusRequester.requestFocus throws when the
            // requester is not yet attached to any node.
            runCatching { languageFocusRequesters[key]?.requestFocus() }
        }
        // requestOptionFocus sets the language and bumps the token in one pass. The recomposition
        // that relaunches this effect has therefore already recomputed options for the new
        // language.
        LaunchedEffect(optionFocusToken.value) {
            // A request made for another language's options is stale.
            if (pendingOptionFocusLanguageKey.value != selectedLanguageKey.value) return@LaunchedEffect
            // A pending id that is missing from the current options falls back to the first
            // option. For example, a pending "track:3" that is not among the new language's
            // options focuses options[0] instead.
            val id = pendingOptionFocusId.value?.takeIf { id -> options.any { it.id == id } }
                ?: options.firstOrNull()?.id ?: return@LaunchedEffect
            val index = options.indexOfFirst { it.id == id }
            if (index >= 0) scrollItemIntoView(optionListState, index)
            withFrameNanos { }
            runCatching { optionFocusRequesters[id]?.requestFocus() }
        }
        // While focus is on the language rail, this handler is disabled and back is left to other
        // handlers.
        BackHandler(enabled = visible && activeRail.value == SubtitleRail.OPTION) {
            moveFocusToLanguageRail(optionEntryLanguageKey, languageItems, pendingLanguageFocusKey, languageFocusToken)
        }

        // Prefers the selected option, then the first one. With no options, moveFocusToOptionRail
        // returns before it uses this id.
        val optionTargetId = options.firstOrNull { it.isSelected }?.id ?: options.firstOrNull()?.id.orEmpty()
        // Constructed anew on every recomposition, so it carries the current options and target
        // id.
        val moveToOptions = MoveFocusToOptionRailAction(
            optionTargetId, lastFocusedLanguageKey, selectedLanguageKey, optionEntryLanguageKey, options,
            pendingOptionFocusId, pendingOptionFocusLanguageKey, activeRail, activeOptionFocusId, optionFocusToken,
        )
        val moveToLanguages = MoveFocusToLanguageRailAction(optionEntryLanguageKey, languageItems, pendingLanguageFocusKey, languageFocusToken)
        // The option id argument is ignored; only the track index or the Subtitle is forwarded.
        val onInternalTrackSelected: (String, Int) -> Unit = { _, index -> onEvent(PlayerEvent.OnSelectSubtitleTrack(index)) }
        val onAddonSubtitleSelected: (String, Subtitle) -> Unit = { _, subtitle -> onEvent(PlayerEvent.OnSelectAddonSubtitle(subtitle)) }

        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .background(Color.Black.copy(alpha = 0.82f))
                .padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Column(modifier = Modifier.width(240.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = stringResource(R.string.player_subtitles),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                    modifier = Modifier.padding(bottom = 4.dp),
                )
                // Clicking off sends OnSelectSubtitleTrack(-1) at once, because off has no
                // options. Clicking any other language only moves focus into its options. Focusing
                // a card both shows that language's options and marks the language rail as active.
                val languageContent = LanguageRailItemContent(
                    items = languageItems,
                    selectedLanguageKey = selectedLanguageKey.value,
                    onLanguageSelected = { key ->
                        if (key == SUBTITLE_LANGUAGE_OFF_KEY) onEvent(PlayerEvent.OnSelectSubtitleTrack(-1)) else moveToOptions()
                    },
                    itemFocusRequesters = languageFocusRequesters,
                    onMoveRight = moveToOptions,
                    onLanguageFocused = { key ->
                        lastFocusedLanguageKey.value = key
                        selectedLanguageKey.value = key
                        activeRail.value = SubtitleRail.LANGUAGE
                    },
                ).content
                // Items are keyed by language key, so a card keeps its identity when languages are
                // added or removed.
                LazyColumn(state = languageListState, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(
                        count = languageItems.size,
                        key = LanguageRailKeyAt({ it.key }, languageItems)::invoke,
                        contentType = LanguageRailContentTypeAt(LanguageRailDefaultContentType, languageItems),
                        itemContent = languageContent,
                    )
                }
            }
            // With off or an empty language shown, the right column disappears entirely, and the
            // option focus effect has no target.
            if (options.isNotEmpty()) {
                Column(modifier = Modifier.width(320.dp).padding(top = 36.dp)) {
                    val optionContent = OptionRailItemContent(
                        items = options,
                        itemFocusRequesters = optionFocusRequesters,
                        onMoveLeft = moveToLanguages,
                        // No rail lies right of the options.
                        onMoveRight = {},
                        onOptionFocused = { id ->
                            activeRail.value = SubtitleRail.OPTION
                            activeOptionFocusId.value = id
                        },
                        onInternalTrackSelected = onInternalTrackSelected,
                        onAddonSubtitleSelected = onAddonSubtitleSelected,
                        onOptionLongPressed = { id ->
                            options.firstOrNull { it.id == id }?.let { option ->
                                OptionRailActivateAction(option, onInternalTrackSelected, onAddonSubtitleSelected).invoke()
                                // The option is activated first and the panel closed after. An id
                                // that is no longer in options does neither.
                                onDismiss()
                            }
                        },
                    ).content
                    // Keyed by option id, which combines track index or addon id and URL and so
                    // stays unique across both kinds.
                    LazyColumn(state = optionListState, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        items(
                            count = options.size,
                            key = OptionRailKeyAt({ it.id }, options)::invoke,
                            contentType = OptionRailContentTypeAt(OptionRailDefaultContentType, options),
                            itemContent = optionContent,
                        )
                    }
                }
            }
        }
    }
}

/** The language a subtitle is grouped under: codes naming the same language ("en", "eng") share one key. */
internal fun subtitleLanguageKey(language: String?): String {
    // Null, blank or "und" (in any case) collapse into the "und" group; other codes are trimmed.
    // For example, if languageCodeToName maps "en" and "eng" to the same name, both give that name
    // lowercased, while a code it does not map, such as "xx", stays "xx".
    val code = language?.trim()?.takeIf { it.isNotEmpty() && !it.equals("und", ignoreCase = true) } ?: return "und"
    return (languageCodeToName(code) ?: code).lowercase(Locale.ROOT)
}

/**
 * "Off" first, then each language of the stream's tracks and the addons' subtitles, in the order first met; those
 * naming no language are listed as [unknownLabel].
 */
internal fun subtitleLanguageRailItems(
    offLabel: String,
    unknownLabel: String,
    embedded: List<TrackInfo>,
    addonSubtitles: List<Subtitle>,
): List<SubtitleLanguageRailItem> {
    // LinkedHashMap keeps the order in which languages are first met. Each key keeps its raw
    // codes, nulls included, so tracks without a language still count.
    val codes = LinkedHashMap<String, MutableList<String?>>()
    embedded.forEach { codes.getOrPut(subtitleLanguageKey(it.language)) { mutableListOf() } += it.language }
    addonSubtitles.forEach { codes.getOrPut(subtitleLanguageKey(it.lang)) { mutableListOf() } += it.lang }
    // Off gets count 0, which SubtitleLanguageCard shows as no number, since it shows counts above
    // zero only.
    return listOf(SubtitleLanguageRailItem(SUBTITLE_LANGUAGE_OFF_KEY, offLabel, 0)) + codes.map { (key, raw) ->
        val code = raw.firstOrNull { !it.isNullOrBlank() }
        // Uses the name of the group's first non-blank raw code, else that code, else the key. A
        // group built from ["eng", "en"] is therefore labelled languageCodeToName("eng") when that
        // returns a name.
        val label = if (key == "und") unknownLabel else code?.let(::languageCodeToName) ?: code ?: key
        // The count adds embedded tracks and addon subtitles together. Two tracks plus one addon
        // file in one language give 3.
        SubtitleLanguageRailItem(key, label, raw.size)
    }
}

/** The subtitles of one language: the stream's text tracks, then the addons' subtitles. */
internal fun subtitleOptionsFor(
    languageKey: String,
    embedded: List<TrackInfo>,
    addonSubtitles: List<Subtitle>,
    selectedAddon: Subtitle?,
): List<SubtitleOptionRailItem> {
    // Off never lists options; choosing it goes through the language card's click instead.
    if (languageKey == SUBTITLE_LANGUAGE_OFF_KEY) return emptyList()
    // The detail shows the language code only when the track name does not already contain it,
    // ignoring case. A track "English (eng)" with language "eng" gets no detail. Any addon
    // selection unmarks every embedded track.
    val internal = embedded.filter { subtitleLanguageKey(it.language) == languageKey }.map { track ->
        SubtitleOptionRailItem(
            id = "track:${track.index}",
            kind = SubtitleOptionKind.INTERNAL,
            label = track.name,
            detail = track.language?.takeIf { !track.name.contains(it, ignoreCase = true) },
            isSelected = track.isSelected && selectedAddon == null,
            internalTrackIndex = track.index,
        )
    }
    // The id joins the addon id and URL, so two subtitles sharing an id stay distinct when their
    // URLs differ. isSelected uses equals with selectedAddon, and a blank addon name falls back to
    // the subtitle id as the label.
    val addons = addonSubtitles.filter { subtitleLanguageKey(it.lang) == languageKey }.map { subtitle ->
        SubtitleOptionRailItem(
            id = "addon:${subtitle.id}:${subtitle.url}",
            kind = SubtitleOptionKind.ADDON,
            label = subtitle.addonName.ifBlank { subtitle.id },
            detail = subtitle.lang.takeIf { it.isNotBlank() },
            isSelected = subtitle == selectedAddon,
            addonSubtitle = subtitle,
        )
    }
    // Embedded tracks come first; within each kind, the input order is kept.
    return internal + addons
}

/** Focus goes back to the language the options were entered from (the first language when it is gone). */
internal fun moveFocusToLanguageRail(
    optionEntryLanguageKey: MutableState<String?>,
    languageItems: List<SubtitleLanguageRailItem>,
    pendingLanguageFocusKey: MutableState<String?>,
    languageFocusToken: MutableState<Int>,
) {
    // A null or vanished entry language lands on the first item, which is off.
    requestLanguageFocus(
        languageItems = languageItems,
        pendingLanguageFocusKeyState = pendingLanguageFocusKey,
        languageFocusTokenState = languageFocusToken,
        preferredLanguageKey = optionEntryLanguageKey.value,
    )
}

/** Focus goes to [optionTargetId] of the language focused now, which is remembered for the way back. */
internal fun moveFocusToOptionRail(
    optionTargetId: String,
    lastFocusedLanguageKey: MutableState<String?>,
    selectedLanguageKey: MutableState<String?>,
    optionEntryLanguageKey: MutableState<String?>,
    subtitleOptions: List<SubtitleOptionRailItem>,
    pendingOptionFocusId: MutableState<String?>,
    pendingOptionFocusLanguageKey: MutableState<String?>,
    activeRail: MutableState<SubtitleRail?>,
    activeOptionFocusId: MutableState<String?>,
    optionFocusToken: MutableState<Int>,
) {
    // With no options, focus stays on the language rail, and the entry language is not
    // overwritten.
    if (subtitleOptions.isEmpty()) return
    // Before any card has gained focus, this is the language shown on opening.
    val languageKey = lastFocusedLanguageKey.value ?: selectedLanguageKey.value
    // Recorded before focus moves, so back and left return to the language the options belong to.
    optionEntryLanguageKey.value = languageKey
    requestOptionFocus(
        subtitleOptions = subtitleOptions,
        selectedLanguageKeyState = selectedLanguageKey,
        pendingOptionFocusIdState = pendingOptionFocusId,
        pendingOptionFocusLanguageKeyState = pendingOptionFocusLanguageKey,
        activeRailState = activeRail,
        activeOptionFocusIdState = activeOptionFocusId,
        optionFocusTokenState = optionFocusToken,
        preferredOptionId = optionTargetId.takeIf { it.isNotEmpty() },
        preferredLanguageKey = languageKey,
        source = "move_right",
    )
}

/**
 * Asks for focus on [preferredOptionId] (else the first option) of [preferredLanguageKey]'s
 * options, which the option rail then shows; the rail's focus effect runs on the new token.
 */
internal fun requestOptionFocus(
    subtitleOptions: List<SubtitleOptionRailItem>,
    selectedLanguageKeyState: MutableState<String?>,
    pendingOptionFocusIdState: MutableState<String?>,
    pendingOptionFocusLanguageKeyState: MutableState<String?>,
    activeRailState: MutableState<OverlayFocusRail?>,
    activeOptionFocusIdState: MutableState<String?>,
    optionFocusTokenState: MutableState<Int>,
    preferredOptionId: String?,
    preferredLanguageKey: String?,
    source: String,
) {
    // The shown language is switched before the early return below. A request with no target still
    // changes which options are shown.
    if (preferredLanguageKey != null) selectedLanguageKeyState.value = preferredLanguageKey
    // Returns without any pending state or token change when there is neither a preferred id nor
    // any option.
    val target = preferredOptionId ?: subtitleOptions.firstOrNull()?.id ?: return
    Log.d("SubtitleFocus", "$source request=option language=${selectedLanguageKeyState.value} option=$target")
    pendingOptionFocusIdState.value = target
    // Records the language actually shown, which the option effect compares against to drop stale
    // requests.
    pendingOptionFocusLanguageKeyState.value = selectedLanguageKeyState.value
    activeRailState.value = OverlayFocusRail.OPTION
    activeOptionFocusIdState.value = target
    // Incrementing, for example from 4 to 5, relaunches the option effect even if the target is
    // the same as last time.
    optionFocusTokenState.value += 1
}

/** Asks for focus on [preferredLanguageKey]'s card (the first language when it is not listed). */
internal fun requestLanguageFocus(
    languageItems: List<SubtitleLanguageRailItem>,
    pendingLanguageFocusKeyState: MutableState<String?>,
    languageFocusTokenState: MutableState<Int>,
    preferredLanguageKey: String?,
) {
    // A preferred key that is not listed, or null, falls back to the first item. With no items at
    // all, nothing is requested.
    val target = preferredLanguageKey?.takeIf { key -> languageItems.any { it.key == key } }
        ?: languageItems.firstOrNull()?.key ?: return
    pendingLanguageFocusKeyState.value = target
    languageFocusTokenState.value += 1
}

/** Scrolls [index] into the list's viewport unless it is wholly shown already. */
internal suspend fun scrollItemIntoView(listState: LazyListState, index: Int) {
    // layoutInfo reflects the last measured layout, so an item that has not been composed yet
    // counts as not shown.
    val layout = listState.layoutInfo
    val shown = layout.visibleItemsInfo.firstOrNull { it.index == index }
    // The item must fit whole between the viewport's start and end. With a viewport of 0..600, an
    // item at offset 560 with size 80 ends at 640 and gets scrolled. scrollToItem then puts it at
    // the top.
    if (shown != null && shown.offset >= layout.viewportStartOffset && shown.offset + shown.size <= layout.viewportEndOffset) return
    listState.scrollToItem(index)
}

/** One language of the language rail with its number of subtitles; right moves into its options. */
@Composable
internal fun SubtitleLanguageCard(
    item: SubtitleLanguageRailItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    focusRequester: FocusRequester?,
    onMoveRight: () -> Unit,
    onFocused: () -> Unit,
) {
    PanelRow(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (focusRequester != null) it.focusRequester(focusRequester) else it }
            .onFocusChanged { if (it.isFocused) onFocused() }
            .onPreviewKeyEvent { event ->
                val native = event.nativeKeyEvent
                // Every key but right is left unconsumed, so up, down and centre keep their
                // default handling.
                if (native.keyCode != AndroidKeyEvent.KEYCODE_DPAD_RIGHT) return@onPreviewKeyEvent false
                // Acts only on key down but consumes the key up as well, so the default rightward
                // focus search never runs.
                if (native.action == AndroidKeyEvent.ACTION_DOWN) onMoveRight()
                true
            },
        label = item.label,
        detail = item.count.takeIf { it > 0 }?.toString(),
        selected = isSelected,
        onClick = onClick,
    )
}

/** One subtitle of the option rail; left goes back to the languages, a held centre key long-presses it. */
@Composable
internal fun SubtitleOptionCard(
    item: SubtitleOptionRailItem,
    focusRequester: FocusRequester?,
    onMoveLeft: () -> Unit,
    onMoveRight: () -> Unit,
    onFocused: () -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    val longPressKeyTracker = rememberLongPressKeyTracker()
    // Rebuilt only when onMoveLeft compares unequal to the previous lambda.
    val moveLeftKeyHandler = remember(onMoveLeft) { MoveLeftKeyHandler2(AndroidKeyEvent.KEYCODE_DPAD_LEFT, onMoveLeft) }
    Column {
        PanelRow(
            modifier = Modifier
                .fillMaxWidth()
                .let { if (focusRequester != null) it.focusRequester(focusRequester) else it }
                .onFocusChanged { if (it.isFocused) onFocused() }
                .onPreviewKeyEvent { event ->
                    val native = event.nativeKeyEvent
                    // Left goes to the remembered handler, and right is acted on at key down and
                    // consumed. Every other key goes to the long-press tracker, and whatever it
                    // returns decides whether the event is consumed.
                    when (native.keyCode) {
                        AndroidKeyEvent.KEYCODE_DPAD_LEFT -> moveLeftKeyHandler(event)
                        AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                            if (native.action == AndroidKeyEvent.ACTION_DOWN) onMoveRight()
                            true
                        }
                        else -> longPressKeyTracker.handle(
                            native,
                            { it == AndroidKeyEvent.KEYCODE_DPAD_CENTER || it == AndroidKeyEvent.KEYCODE_ENTER },
                            onLongClick,
                        )
                    }
                },
            label = item.label,
            detail = item.detail,
            selected = item.isSelected,
            onClick = onClick,
        )
        // Only addon options show the chip; it gets the subtitle URL and the selection state.
        item.addonSubtitle?.let { AutoSyncedChip(subtitleUrl = it.url, isSelected = item.isSelected) }
    }
}
