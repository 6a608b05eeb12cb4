/*
 * Renders one row of a lazy single-choice list, turning the option at the given index into a
 * clickable card whose look depends on whether its value equals the selected value. Only the row
 * at focusedIndex also carries the focus requester, so a caller can move focus to that row. The
 * card's inner layout is handed to SettingsSingleChoiceCardContent.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardColors
import androidx.tv.material3.CardDefaults
import com.sysalin.tv.ui.theme.SysalinTheme

internal class SettingsSingleChoiceItemLambda(
    private val items: List<Any?>,
    private val selectedValue: Any?,
    private val focusedIndex: Int,
    private val focusRequester: FocusRequester,
    private val onOptionSelected: Function1<Any?, Unit>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Each item must be a SettingsPickerOption, and anything else throws ClassCastException
        // here; selection compares values with equals, not identity.
        val selectedOption = this.items.get(index) as SettingsPickerOption<*>
        val isSelected = selectedOption.value == this.selectedValue
        // Only the row at the focused index gets the focus requester.
        val focusModifier = Modifier.fillMaxWidth()
            .then(if (index == this.focusedIndex) Modifier.focusRequester(this.focusRequester) else Modifier)
        val colors: CardColors
        // A selected card keeps the focus background even when unfocused, so it stands out. Other
        // cards switch from the card background to it only on focus.
        if (isSelected) {
            colors = CardDefaults.colors(
                containerColor = SysalinTheme.colors.focusBackground,
                focusedContainerColor = SysalinTheme.colors.focusBackground,
            )
        } else {
            colors = CardDefaults.colors(
                containerColor = SysalinTheme.colors.backgroundCard,
                focusedContainerColor = SysalinTheme.colors.focusBackground,
            )
        }
        val cardShape = CardDefaults.shape(
            shape = RoundedCornerShape(10.dp),
        )
        // A focused scale of 1.0 keeps cards from growing on focus.
        val cardScale = CardDefaults.scale(focusedScale = 1.0f)
        // Keyed on the callback and the option, so the click handler is rebuilt only when either
        // of them changes.
        val onClick = remember(this.onOptionSelected, selectedOption) {
            SettingsSingleChoiceSelect(this.onOptionSelected, selectedOption)
        }
        Card(
            onClick = onClick,
            modifier = focusModifier,
            shape = cardShape,
            colors = colors,
            scale = cardScale,
        ) {
            SettingsSingleChoiceCardContent(selectedOption, isSelected).invoke(this)
        }
    }
}
