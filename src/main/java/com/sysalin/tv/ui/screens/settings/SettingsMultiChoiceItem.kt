/*
 * Renders one row of a lazy multi-choice list as a clickable card. It checks whether the option's
 * value is in the shared snapshot selection list and colors the card by that result. It wires a
 * toggle that adds or removes the value within maxSelections. Because selected is snapshot state,
 * a toggle recomposes the rows that read it, which updates their colors and check marks.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import com.sysalin.tv.ui.theme.SysalinTheme

internal class SettingsMultiChoiceItem(
    private val items: List<SettingsPickerOption<*>>,
    private val selected: SnapshotStateList<Any?>,
    private val firstSelectedIndex: Int,
    private val focusRequester: FocusRequester,
    private val maxSelections: Int?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val option = items[index]
        // contains compares by equality, so options with equal values show as selected together.
        val isSelected = selected.contains(option.value)
        // Only the first selected option receives initial focus.
        val modifier = Modifier.fillMaxWidth().then(
            if (index == firstSelectedIndex) Modifier.focusRequester(focusRequester) else Modifier
        )
        // A selected card keeps the focus background even when unfocused, so chosen rows stay
        // highlighted while focus moves elsewhere.
        val containerColor = if (isSelected) {
            SysalinTheme.colors.focusBackground
        } else {
            SysalinTheme.colors.backgroundCard
        }
        val colors = CardDefaults.colors(
            containerColor = containerColor,
            focusedContainerColor = SysalinTheme.colors.focusBackground,
        )
        val shape = CardDefaults.shape(shape = RoundedCornerShape(10.dp))
        // A focused scale of 1.0 turns off the card's grow-on-focus effect.
        val scale = CardDefaults.scale(focusedScale = 1.0f)
        // The toggle captures isSelected when it is built. It must be rebuilt whenever the flag,
        // list, option or limit changes, or a click would act on a stale flag and, for example,
        // try to remove an already removed value.
        val onClick = remember(isSelected, selected, option, maxSelections) {
            SettingsMultiChoiceToggle(isSelected, selected, option, maxSelections)
        }
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            colors = colors,
            scale = scale,
        ) {
            // Passing the same isSelected keeps the content's colors and check icon in step with
            // the card background.
            SettingsMultiChoiceCardContent(isSelected, option)(this)
        }
    }
}
