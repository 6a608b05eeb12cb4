/*
 * Draws one item of an entity rail as a poster card in a lazy list. It picks the card's focus
 * requester, whether the card shows as watched, and its click, long-press and focus callbacks. The
 * dirty bits for the item scope and index decide whether the item can be skipped. Otherwise three
 * remembered lambdas are built in a fixed order and passed to GridContentCard. Focusing the
 * restore target clears the shared restorePending flag and calls onRestoreFocusHandled.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.tmdb.TmdbEntityMediaType
import com.sysalin.tv.core.tmdb.TmdbEntityRail
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.GridContentCard
import com.sysalin.tv.ui.components.PosterCardStyle

/**
 * itemFocusRequesters is a shared cache that this class fills per index, and restorePending is
 * shared state that the focus callback may clear.
 */
class EntityRailRowItemContent(
    private val items: List<MetaPreview>,
    private val restoreItemId: String?,
    private val restoreFocusRequester: FocusRequester,
    private val firstItemFocusRequester: FocusRequester,
    private val itemFocusRequesters: MutableMap<Int, FocusRequester>,
    private val rail: TmdbEntityRail,
    private val watchedSeriesIds: Set<String>,
    private val watchedMovieIds: Set<String>,
    private val onItemClick: (MetaPreview) -> Unit,
    private val posterCardStyle: PosterCardStyle,
    private val onItemLongPress: (MetaPreview) -> Unit,
    private val onFocusedItemIndexChanged: (Int) -> Unit,
    private val restoreFocusToken: Int,
    private val restorePending: MutableState<Boolean>,
    private val onRestoreFocusHandled: () -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // The composer is asked only when the caller passed no bits for the scope: 4 means changed
        // and 2 means the same. On a first composition with changed 0, both probes report changes,
        // so dirty becomes 4 or 32, which is 36.
        if ((changed and 6) == 0) {
            dirty = changed or if (composer.changed(itemScope)) 4 else 2
        }

        // The index works the same way in bits 16 and 32, where 32 means the index differs.
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }

        // Mask 147 keeps the values 1, 2, 16 and 128. Work is skipped only when they read 146,
        // value 1 is clear and the composer is skipping. With dirty 36 the masked value is 0, so
        // the card is composed.
        if ((dirty and 147) != 146 || (dirty and 1) != 0 || !composer.skipping) {
            // The index must lie within items, or the lookup throws.
            val item: MetaPreview = this.items[index]
            composer.startReplaceGroup(-1014697648)
            val isRestoreTarget: Boolean = item.id == this.restoreItemId
            // The restore target wins even at index 0. Otherwise index 0 shares
            // firstItemFocusRequester, and later indices reuse a requester cached by position,
            // even when the item at that position changes.
            val itemFocusRequester: FocusRequester = if (isRestoreTarget) {
                this.restoreFocusRequester
            } else if (index == 0) {
                this.firstItemFocusRequester
            } else {
                this.itemFocusRequesters.getOrPut(index) { FocusRequester() }
            }
            // Only TV rails check the series set; every other media type checks the movie set.
            val isWatched: Boolean = if (this.rail.mediaType == TmdbEntityMediaType.TV) {
                this.watchedSeriesIds.contains(item.id)
            } else {
                this.watchedMovieIds.contains(item.id)
            }

            // Remembered slots are positional, so the click, long-press and focus lambdas must be
            // read in this order each time. Each lambda is rebuilt when its inputs change or its
            // slot is empty.
            val clickChanged = composer.changed(this.onItemClick) or composer.changed(item)
            var rememberedClick: Any? = composer.rememberedValue()
            if (clickChanged || rememberedClick === Composer.Empty) {
                rememberedClick = { this.onItemClick.invoke(item) }
                composer.updateRememberedValue(rememberedClick)
            }

            @Suppress("UNCHECKED_CAST")
            val onClick: () -> Unit = rememberedClick as () -> Unit
            val longPressChanged = composer.changed(this.onItemLongPress) or composer.changed(item)
            var rememberedLongPress: Any? = composer.rememberedValue()
            if (longPressChanged || rememberedLongPress === Composer.Empty) {
                rememberedLongPress = { this.onItemLongPress.invoke(item) }
                composer.updateRememberedValue(rememberedLongPress)
            }

            @Suppress("UNCHECKED_CAST")
            val onLongPress: () -> Unit = rememberedLongPress as () -> Unit
            // The index counts as changed when its dirty bits say so, or when they are uncertain and the slot differs.
            val focusChanged = composer.changed(this.onFocusedItemIndexChanged) or
                ((((dirty and 112) xor 48) > 32 && composer.changed(index)) || (dirty and 48) == 32) or
                composer.changed(isRestoreTarget) or
                composer.changed(this.restoreFocusToken) or
                composer.changed(this.restorePending) or
                composer.changed(this.onRestoreFocusHandled)
            var rememberedFocus: Any? = composer.rememberedValue()
            if (focusChanged || rememberedFocus === Composer.Empty) {
                rememberedFocus = {
                    this.onFocusedItemIndexChanged.invoke(index)
                    if (isRestoreTarget && this.restoreFocusToken > 0 && this.restorePending.value) {
                        // Clearing the flag before the callback means later focus events on this
                        // card only report the index, until restorePending is set again with a
                        // token above 0.
                        this.restorePending.value = false
                        this.onRestoreFocusHandled.invoke()
                    }
                }
                composer.updateRememberedValue(rememberedFocus)
            }

            @Suppress("UNCHECKED_CAST")
            val onFocused: () -> Unit = rememberedFocus as () -> Unit
            val card: @Composable () -> Unit = {
                GridContentCard(
                    item = item,
                    onClick = onClick,
                    style = this.posterCardStyle,
                    isWatched = isWatched,
                    requester = itemFocusRequester,
                    onLongPress = onLongPress,
                    onFocus = onFocused
                )
            }
            // The card is run directly with this composer and changed 0, so no argument is treated
            // as already known to be unchanged.
            @Suppress("UNCHECKED_CAST")
            (card as (Composer, Int) -> Unit)(composer, 0)
            composer.endReplaceGroup()
        } else {
            // Nothing relevant changed, so the previously composed card is kept.
            composer.skipToGroupEnd()
        }
    }
}
