/*
 * Provides two settings dialogs: a colour picker and a language picker. ColorSelectionDialog shows
 * the presets as a horizontal row of round swatches, with an optional opacity stepper below them.
 * It keeps its own working colour and opacity, and reports a combined colour through
 * onColorSelected only when Save is pressed. On open, focus is requested on the swatch that
 * matches the current colour. LanguageSelectionDialog builds a flat list of SettingsPickerOption
 * entries and hands selection, layout and dismissal to SettingsSingleChoiceDialog.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.tv.material3.Border
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.sysalin.tv.R
import com.sysalin.tv.data.local.AVAILABLE_SUBTITLE_LANGUAGES
import com.sysalin.tv.data.local.AVAILABLE_TMDB_LANGUAGES
import com.sysalin.tv.data.local.getDisplayName
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.screens.detail.requestFocusAfterFrames
import com.sysalin.tv.ui.theme.SysalinTheme

import kotlin.math.roundToInt
import java.text.Collator

/**
 * One round swatch card. The selected state draws a 3dp primary ring, while the focused state uses
 * the theme focus ring and scales the card to 1.15. The caller's modifier is applied after the
 * fixed size, so a focusRequester passed in lands on this card.
 */
@Composable
private fun ColorOption(
    color: Color,
    isSelected: Boolean,
    isTransparent: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    var isFocused by remember { mutableStateOf(false) }

    // The focusedBorder replaces the selection ring while the card has focus, so a focused,
    // selected swatch shows the focus ring plus the check mark.
    Card(
        onClick = onClick,
        modifier = Modifier
            .size(SysalinTheme.spacing.xxxl)
            .then(modifier)
            .onFocusChanged { isFocused = it.isFocused },
        shape = CardDefaults.shape(shape = CircleShape),
        colors = CardDefaults.colors(containerColor = Color.Transparent),
        scale = CardDefaults.scale(focusedScale = 1.15f),
        border = CardDefaults.border(
            border = if (isSelected) {
                // The ring is only drawn for the selected swatch.
                Border(
                    border = BorderStroke(3.dp, SysalinTheme.colors.primary),
                    shape = CircleShape
                )
            } else {
                Border.None
            },
            focusedBorder = Border(
                border = SysalinTheme.focusRing.border(3.dp),
                shape = CircleShape
            )
        )
    ) {
        // The swatch is drawn at 40dp inside a larger card, so the card's scale and border have
        // room around the colour.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Draw color swatch
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(if (isTransparent) Color.Gray else color)
                    .border(SysalinTheme.spacing.hairline, SysalinTheme.colors.border, CircleShape)
            )

            // Draw selection indicator
            if (isSelected) {
                // The check tint is black only when the preset equals exactly Color.White or
                // Color.Yellow, so it stays readable on those light fills. Every other preset,
                // including near-white ones, gets a white check.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = stringResource(R.string.cd_selected),
                    modifier = Modifier.size(20.dp),
                    tint = if (color == Color.White || color == Color.Yellow) Color.Black else Color.White
                )
            }
        }
    }
}

/**
 * Colour picker dialog. The selection and opacity are local state until Save, and Cancel drops
 * them. The dialog never closes itself after Save.
 */
@Composable
fun ColorSelectionDialog(
    title: String,
    colors: List<Color>,
    selectedColor: Color,
    showAlpha: Boolean = false,
    onColorSelected: (Color) -> Unit,
    onDismiss: () -> Unit
) {
    val initialFocusRequester = remember { FocusRequester() }
    // Finds which preset to highlight. It tries an exact ARGB match first, then an RGB match that
    // ignores alpha, then the first preset, then selectedColor itself when the list is empty. For
    // example, white at 70% opacity has no exact preset, but it matches the opaque white preset on
    // the second pass.
    val effectiveInitialColor = colors.firstOrNull { it.toArgb() == selectedColor.toArgb() }
        ?: colors.firstOrNull { it.copy(alpha = 1f).toArgb() == selectedColor.copy(alpha = 1f).toArgb() }
        ?: colors.firstOrNull()
        ?: selectedColor
    // Looks up the matched preset's position. When colors is empty, indexOfFirst gives -1 and this
    // clamps it to 0.
    val effectiveInitialColorIndex = colors.indexOfFirst { it.toArgb() == effectiveInitialColor.toArgb() }
        .coerceAtLeast(0)
    // Starts the row scrolled to the initial swatch so that item is composed and can take the
    // focus request below.
    val listState = androidx.compose.foundation.lazy.rememberLazyListState(
        initialFirstVisibleItemIndex = effectiveInitialColorIndex
    )
    // Remembered without keys, so it reflects the arguments only on first composition.
    var currentSelectedColor by remember { mutableStateOf(effectiveInitialColor) }
    var alphaPercent by remember {
        // Opacity starts from the incoming colour rather than the matched preset, rounded and
        // clamped to 0..100. For example, alpha 0.704 becomes 70.
        mutableIntStateOf((selectedColor.alpha * 100).roundToInt().coerceIn(0, 100))
    }

    SysalinDialog(
        onDismiss = onDismiss,
        title = title,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 360.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {
            // Attached to the first swatch and passed to settingsOptionRow for the row as a whole.
            val colorListFocusRequester = remember { FocusRequester() }

            // Swatches are spaced by the theme's md spacing, with sm padding at both ends.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .settingsOptionRow(colorListFocusRequester),
                state = listState,
                contentPadding = PaddingValues(horizontal = SysalinTheme.spacing.sm),
                horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            ) {
                // Items are keyed by ARGB value, so colors must not contain two entries with the
                // same ARGB. Lazy lists require unique keys.
                items(
                    count = colors.size,
                    key = { index -> colors[index].toArgb() },
                ) { index ->
                    val color = colors[index]
                    // Only a fully transparent preset counts. Any alpha above 0 draws the colour
                    // itself.
                    val isTransparent = color.alpha == 0f
                    // When an opaque preset is picked after 0% (for example after choosing a
                    // transparent preset), the opacity resets to 100. Otherwise the chosen colour
                    // would save invisible.
                    ColorOption(
                        color = color,
                        isSelected = color.toArgb() == currentSelectedColor.toArgb(),
                        isTransparent = isTransparent,
                        onClick = {
                            currentSelectedColor = color
                            // Update opacity slider to match the preset's alpha
                            if (color.alpha < 1f || alphaPercent == 0) {
                                // Only presets that are themselves translucent overwrite the
                                // opacity. Picking an opaque preset keeps whatever percentage the
                                // user already set, unless that is 0% (as after "none"): the colour
                                // picked would be saved invisible.
                                alphaPercent = (color.alpha * 100).roundToInt().coerceIn(0, 100)
                            }
                        },
                        modifier = if (index == effectiveInitialColorIndex) {
                            // When the initial index is 0, this swatch carries both focus
                            // requesters.
                            Modifier.focusRequester(initialFocusRequester)
                        } else {
                            Modifier
                        }.then(
                            if (index == 0) Modifier.focusRequester(colorListFocusRequester)
                            else Modifier
                        )
                    )
                }
            }

            // Opacity slider row
            if (showAlpha) {
                // Shown only when showAlpha is true. Without it, Save keeps the preset's own
                // alpha.
                Spacer(modifier = Modifier.height(SysalinTheme.spacing.lg))
                // Each minus or plus press moves the opacity by 10, clamped to 0..100. For
                // example, 95 plus 10 gives 100, and 5 minus 10 gives 0.
                androidx.compose.foundation.layout.Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Fixed label width keeps the track start aligned regardless of text length.
                    Text(
                        text = stringResource(R.string.sub_opacity),
                        modifier = Modifier.width(70.dp),
                        style = MaterialTheme.typography.bodyMedium,
                        color = SysalinTheme.colors.textSecondary,
                    )
                    // Decrease button
                    Card(
                        onClick = {
                            alphaPercent = (alphaPercent - 10).coerceAtLeast(0)
                        },
                        shape = CardDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.sm)),
                        colors = CardDefaults.colors(
                            containerColor = SysalinTheme.colors.backgroundElevated,
                            focusedContainerColor = SysalinTheme.colors.primary,
                        ),
                        border = CardDefaults.border(
                            focusedBorder = Border(
                                border = SysalinTheme.focusRing.border(SysalinTheme.spacing.hairline),
                                shape = RoundedCornerShape(SysalinTheme.radii.sm),
                            ),
                        ),
                    ) {
                        // Decrease icon, padded so the card has a usable focus target.
                        Icon(
                            imageVector = Icons.Default.Remove,
                            contentDescription = stringResource(R.string.cd_decrease),
                            tint = SysalinTheme.colors.textPrimary,
                            modifier = Modifier
                                .padding(SysalinTheme.spacing.sm)
                                .size(16.dp),
                        )
                    }
                    // Slider track + fill
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(SysalinTheme.spacing.sm)
                            .clip(RoundedCornerShape(SysalinTheme.radii.xs))
                            .background(SysalinTheme.colors.backgroundElevated),
                    ) {
                        // The fill width is the percentage of the track. For example, 70 fills 70%
                        // of the width, and 0 leaves only the background track.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(alphaPercent / 100f)
                                .height(SysalinTheme.spacing.sm)
                                .clip(RoundedCornerShape(SysalinTheme.radii.xs))
                                .background(SysalinTheme.colors.primary),
                        )
                    }
                    // Percentage label
                    Text(
                        text = "${alphaPercent}%",
                        modifier = Modifier,
                        style = MaterialTheme.typography.bodyMedium,
                        color = SysalinTheme.colors.textPrimary,
                    )
                    // Increase button
                    Card(
                        onClick = {
                            alphaPercent = (alphaPercent + 10).coerceAtMost(100)
                        },
                        shape = CardDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.sm)),
                        colors = CardDefaults.colors(
                            containerColor = SysalinTheme.colors.backgroundElevated,
                            focusedContainerColor = SysalinTheme.colors.primary,
                        ),
                        border = CardDefaults.border(
                            focusedBorder = Border(
                                border = SysalinTheme.focusRing.border(SysalinTheme.spacing.hairline),
                                shape = RoundedCornerShape(SysalinTheme.radii.sm),
                            ),
                        ),
                    ) {
                        // Increase icon, sized to match the decrease button.
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = stringResource(R.string.cd_increase),
                            tint = SysalinTheme.colors.textPrimary,
                            modifier = Modifier
                                .padding(SysalinTheme.spacing.sm)
                                .size(16.dp),
                        )
                    }
                }
            }

            // Separates the swatches or the opacity row from the action buttons.
            Spacer(modifier = Modifier.height(SysalinTheme.spacing.lg))

            // Cancel / Save buttons
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
            ) {
                // Cancel calls only onDismiss, so the working colour and opacity are discarded.
                Card(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                    shape = CardDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.sm)),
                    colors = CardDefaults.colors(
                        containerColor = SysalinTheme.colors.backgroundElevated,
                        focusedContainerColor = SysalinTheme.colors.primary,
                    ),
                    border = CardDefaults.border(
                        focusedBorder = Border(
                            border = SysalinTheme.focusRing.border(SysalinTheme.spacing.hairline),
                            shape = RoundedCornerShape(SysalinTheme.radii.sm),
                        ),
                    ),
                ) {
                    // Cancel label drawn by the shared dialog button content.
                    settingsDialogTextButtonContent(stringResource(R.string.cd_dialog_cancel))
                }
                // With opacity shown, the saved color is the preset's RGB with the control's alpha,
                // e.g. 70% gives alpha 0.7; otherwise the preset is saved as is. Closing the dialog
                // is left to the caller.
                Card(
                    onClick = {
                        val finalColor = currentSelectedColor.copy(
                            alpha = if (showAlpha) alphaPercent / 100f else currentSelectedColor.alpha,
                        )
                        onColorSelected(finalColor)
                    },
                    modifier = Modifier.weight(1f),
                    shape = CardDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.sm)),
                    colors = CardDefaults.colors(
                        containerColor = SysalinTheme.colors.backgroundElevated,
                        focusedContainerColor = SysalinTheme.colors.primary,
                    ),
                    border = CardDefaults.border(
                        focusedBorder = Border(
                            border = SysalinTheme.focusRing.border(SysalinTheme.spacing.hairline),
                            shape = RoundedCornerShape(SysalinTheme.radii.sm),
                        ),
                    ),
                ) {
                    // Save label. Pressing it applies alphaPercent only when showAlpha is true.
                    settingsDialogTextButtonContent(stringResource(R.string.cd_dialog_save))
                }
            }
        }
    }

    // Keyed on the index, so focus is requested again if a recomposition changes which preset
    // matches. The request waits through requestFocusAfterFrames so the lazy item exists first.
    LaunchedEffect(effectiveInitialColorIndex) {
        // initialFocusRequester is attached to the swatch at effectiveInitialColorIndex in the row
        // above.
        initialFocusRequester.requestFocusAfterFrames()
    }
}

/**
 * Language picker. A null value stands for "none" and is offered only when showNone is true. A
 * non-null value is a language code from the extra list or the base list.
 */
@Composable
fun LanguageSelectionDialog(
    title: String,
    currentLanguage: String?,
    showNone: Boolean,
    languages: List<Pair<String, String>> = emptyList(),
    onLanguageSelected: (String?) -> Unit,
    onDismiss: () -> Unit
) {
    // Resolved here because the remember block below is not a composable context.
    val tmdbLanguageDialogTitle = stringResource(R.string.tmdb_language_dialog_title)
    // The base list is chosen by comparing the title with the TMDB dialog title string. It is
    // remembered without keys, so a later title change does not switch lists. Sorting orders the
    // display names as the device's language does (case and accents aside first: by char code a
    // lowercased "árabe" came after "vietnamita").
    val baseLanguages = remember {
        // Selecting by title means a caller must pass exactly the TMDB dialog title string to get
        // the TMDB list. Any other title yields the subtitle list.
        if (title == tmdbLanguageDialogTitle) {
            AVAILABLE_TMDB_LANGUAGES
        } else {
            AVAILABLE_SUBTITLE_LANGUAGES
        }.sortedWith(compareBy(Collator.getInstance()) { it.getDisplayName() })
    }
    // Hint shown under the special "original" entry.
    val originalHint = stringResource(R.string.audio_lang_original_hint)

    // Rebuilt on every composition. Order is the none row, then the caller's languages in given
    // order, then the sorted base list. Codes are not deduplicated across these parts, so a code
    // in both the caller's list and the base list appears twice.
    val options = buildList<SettingsPickerOption<String?>> {
        // The none row's value is null, so a null currentLanguage selects it.
        if (showNone) {
            add(
                SettingsPickerOption(
                    value = null,
                    title = stringResource(R.string.action_none),
                )
            )
        }

        // The code "original" gets the hint as its description and no trailing badge. Other codes
        // show their uppercased code, for example "pt-br" as "PT-BR".
        languages.forEach { (code, displayName) ->
            val isOriginal = code == "original"
            add(
                SettingsPickerOption(
                    value = code,
                    title = displayName,
                    description = if (isOriginal) originalHint else null,
                    trailing = if (isOriginal) null else code.uppercase(),
                )
            )
        }

        // Base entries take their title from getDisplayName and show the uppercased code as the
        // trailing badge.
        baseLanguages.forEach { language ->
            add(
                SettingsPickerOption(
                    value = language.code,
                    title = language.getDisplayName(),
                    trailing = language.code.uppercase(),
                )
            )
        }
    }

    // Selection is matched by value against currentLanguage. The chosen value goes straight to
    // onLanguageSelected, with a fixed 400dp width and option area capped at 320dp.
    SettingsSingleChoiceDialog(
        title = title,
        options = options,
        selectedValue = currentLanguage,
        onOptionSelected = onLanguageSelected,
        onDismiss = onDismiss,
        width = 400.dp,
        maxOptionsHeight = 320.dp,
    )
}
