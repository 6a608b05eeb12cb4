/*
 * Draws one color chip per index of a lazy row. It reads the color at that index, derives the
 * chip's focus key, dimmed look, selection state and left-move handler, and passes them to
 * ColorChip. The click handler sits in the composition's remembered slot and is rebuilt only when
 * the selection callback or the color changes.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class SubtitleSelectionOverlayKtColorChipRowItemContent(
    internal val items: List<Color>,
    internal val focusKeyPrefix: String,
    internal val enabled: Boolean,
    internal val selectedColor: Int,
    internal val colors: List<Color>,
    internal val onMoveLeft: () -> Unit,
    internal val focusRequesters: Map<String, FocusRequester>,
    internal val onFocused: (String) -> Unit,
    internal val onColorSelected: (Int) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(items: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits 1 to 3 of changed describe the scope argument. When the caller left them 0, the
        // composer is asked, which gives 4 for changed and 2 for unchanged. Bits 4 to 6 are
        // treated the same way for index, giving 32 or 16.
        var dirty = if ((changed and 6) == 0) {
            changed or (if (composer.changed(items)) 4 else 2)
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs the masked bits to equal 146, that is 2, 16 and 128 set and 1 clear. Bit
        // 128 can only come from the caller, so changed = 0 with an unchanged scope and index
        // gives dirty 18, and the body runs.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // this.items is the captured color list. The invoke parameter named items is the
            // LazyItemScope.
            val color = this.items[index]
            composer.startReplaceGroup(2075702553)
            val argb = color.toArgb()
            // For opaque white, toArgb gives -1, so the key is the prefix followed by "-1:". The
            // same key looks up the chip's FocusRequester.
            val focusKey = this.focusKeyPrefix + argb + ":"
            // A disabled chip keeps its hue but is drawn at 35% alpha.
            val chipColor = if (this.enabled) color else color.copy(alpha = 0.35f)
            val isSelected = argb == this.selectedColor
            // Only the first color chip can move focus further left.
            val moveLeft: (() -> Unit)? = if (this.colors.firstOrNull() == color) this.onMoveLeft else null
            val focusRequester = this.focusRequesters[focusKey]
            // Non-short-circuit or makes both changed checks run on every pass, so each records
            // its slot.
            val invalid = composer.changed(this.onColorSelected) or composer.changed(color.value.toLong())
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = SubtitleSelectionOverlayKtColorChipRowColorClick(this.onColorSelected, color)
                composer.updateRememberedValue(onClick)
            }
            // The trailing 0, 0 pass no changed or default flags to ColorChip.
            ColorChip(chipColor, isSelected, this.enabled, moveLeft, focusRequester, focusKey, this.onFocused, onClick as () -> Unit, composer, 0, 0)
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
