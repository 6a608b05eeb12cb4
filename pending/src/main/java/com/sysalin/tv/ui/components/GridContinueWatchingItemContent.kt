/*
 * Renders one cell of a lazy grid of continue-watching cards. The lazy list calls invoke with the
 * item scope, position, composer and change bits, and invoke either skips or builds a
 * ContinueWatchingCard for items[index]. Focus runs through a FocusRequester kept per index in the
 * shared focusRequesters map, and gaining focus writes lastFocusedIndex and calls onItemFocused. A
 * click goes to onItemClick, and a long press stores the item in optionsItemDelegate. Card size
 * comes from cardStyle and the optional poster dimensions.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

import kotlin.NoWhenBranchMatchedException

/** 网格“继续观看”单项内容闭包。 */
class GridContinueWatchingItemContent(
    private val items: List<ContinueWatchingItem>,
    private val focusRequesters: MutableMap<Int, FocusRequester>,
    private val lastFocusedIndex: MutableIntState,
    private val onItemFocused: (Int) -> Unit,
    private val cardStyle: ContinueWatchingCardStyle,
    private val posterCardWidth: Dp?,
    private val posterCardHeight: Dp?,
    private val blurUnwatchedEpisodes: Boolean,
    private val useEpisodeThumbnails: Boolean,
    private val cornerRadius: Float,
    private val onItemClick: (ContinueWatchingItem) -> Unit,
    private val optionsItemDelegate: MutableState<ContinueWatchingItem?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Runs each time the grid composes an index, and reads the constructor values each time; index
     * must lie within items, or items[index] throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Bits 1–2 describe itemScope. When the caller left them zero, the composer decides,
        // giving 4 for changed and 2 for unchanged.
        if ((changed and 6) == 0) {
            dirty = changed or if (composer.changed(itemScope)) 4 else 2
        }
        // Bits 4–5 work the same way for index: 32 means changed and 16 means unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Work is skipped only when the masked bits equal 146, which means scope unchanged (2),
        // index unchanged (16), bit 128 set and bit 1 clear. For example, dirty 0x92 skips, while
        // 0x94 masks to 144 and runs the body.
        if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index]
            // Opens a replace group that endReplaceGroup closes below, and both must run on the
            // same path. Remembered slots inside the group are read in order, so the click,
            // long-press, focus-state and focus-callback lookups must keep this sequence.
            composer.startReplaceGroup(-1917787725)
            // The requester is created once per index and kept in the shared map rather than in
            // composition, so it outlives this cell and can be found by position through that map.
            val focusRequester = focusRequesters.getOrPut(index) { FocusRequester() }
            val modifierFocusRequester = Modifier.focusRequester(focusRequester)

            // The click lambda is built on first composition and rebuilt when item compares as
            // changed; otherwise the remembered lambda is reused.
            val clickChanged = composer.changed(item)
            var rememberedClick = composer.rememberedValue()
            if (clickChanged || rememberedClick == Composer.Empty) {
                rememberedClick = { onItemClick(item) }
                composer.updateRememberedValue(rememberedClick)
            }
            val onClick = rememberedClick as () -> Unit

            // A long press only stores the item in optionsItemDelegate, and this lambda is also
            // rebuilt only when item changes.
            val longPressChanged = composer.changed(item)
            var rememberedLongPress = composer.rememberedValue()
            if (longPressChanged || rememberedLongPress == Composer.Empty) {
                rememberedLongPress = { optionsItemDelegate.value = item }
                composer.updateRememberedValue(rememberedLongPress)
            }
            val onLongPress = rememberedLongPress as () -> Unit

            // The focus flag is remembered with no key, so it starts false once and then persists
            // for this slot across recompositions.
            var rememberedFocused = composer.rememberedValue()
            if (rememberedFocused == Composer.Empty) {
                rememberedFocused = mutableStateOf(false)
                composer.updateRememberedValue(rememberedFocused)
            }
            val focusedState = rememberedFocused as MutableState<Boolean>
            val isFocused = focusedState.value

            val lastFocusedChanged = composer.changed(lastFocusedIndex)
            // The callback captures index, so it is rebuilt when index is reported changed (32 in
            // bits 4–5), when the index bits are unknown and the composer sees a new index, or
            // when lastFocusedIndex or onItemFocused differ. For example, index bits 0x10 with the
            // same lambdas keep the old callback.
            val focusCallbackChanged = ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) || (dirty and 0x30) == 32) or
                lastFocusedChanged or composer.changed(onItemFocused)
            var rememberedFocusCallback = composer.rememberedValue()
            if (focusCallbackChanged || rememberedFocusCallback == Composer.Empty) {
                // Losing focus only clears the local flag; lastFocusedIndex and onItemFocused
                // change only when focus is gained.
                rememberedFocusCallback = { focusState: FocusState ->
                    focusedState.value = focusState.isFocused
                    if (focusState.isFocused) {
                        lastFocusedIndex.intValue = index
                        onItemFocused(index)
                    }
                }
                composer.updateRememberedValue(rememberedFocusCallback)
            }
            // The listener is chained after the requester modifier, and the card receives this
            // combined modifier.
            val modifierOnFocusChanged = modifierFocusRequester.onFocusChanged(rememberedFocusCallback as (FocusState) -> Unit)

            // 卡片尺寸按样式区分；海报样式缺省时按 2:3 比例推算。
            val width = when (cardStyle.ordinal) {
                // For example, a null width with height 240.dp gives 160.dp, and both null gives a
                // 120.dp by 180.dp card.
                0 -> posterCardWidth ?: posterCardHeight?.let { it * 0.6666667f } ?: 120.dp
                // Ordinals 1 and 2 use fixed sizes and ignore the poster dimensions.
                1 -> 320.dp
                2 -> 220.dp
                else -> throw NoWhenBranchMatchedException()
            }
            // Height mirrors width: a given height wins, otherwise a 100.dp width gives 150.dp,
            // and with neither set it falls back to 180.dp.
            val height = when (cardStyle.ordinal) {
                0 -> posterCardHeight ?: posterCardWidth?.let { it * 1.5f } ?: 180.dp
                1 -> 128.dp
                2 -> 124.dp
                else -> throw NoWhenBranchMatchedException()
            }
            // isFocused comes from the remembered state, so the card recomposes whenever the focus
            // callback flips it.
            ContinueWatchingCard(item, onClick, onLongPress, modifierOnFocusChanged, width, height, blurUnwatchedEpisodes, useEpisodeThumbnails, cardStyle, isFocused, cornerRadius, null, composer, 0, 0, 2048)
            composer.endReplaceGroup()
        }
    }
}
