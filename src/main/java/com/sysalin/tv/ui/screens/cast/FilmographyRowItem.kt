/*
 * Composes one poster card of the filmography row for a given index and serves as the row's item
 * content lambda. It chooses which focus requester the card gets and attaches an initial-focus
 * positioning callback only to the first card. The click, long-press and focus callbacks are
 * remembered, so they are rebuilt only when their inputs change. The shared restorePending flag is
 * cleared by the restore target's focus callback, and hasRequestedInitialFocus is handed to the
 * first card's positioning callback.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.GridContentCard
import com.sysalin.tv.ui.components.PosterCardStyle

class FilmographyRowItem(
    private val items: List<MetaPreview>,
    private val restoreItemId: String?,
    private val restoreFocusRequester: FocusRequester?,
    private val firstItemFocusRequester: FocusRequester?,
    private val isItemWatched: (MetaPreview) -> Boolean,
    private val hasRequestedInitialFocus: MutableState<Boolean>,
    private val onItemClick: (MetaPreview) -> Unit,
    private val posterCardStyle: PosterCardStyle,
    private val onItemLongPress: (MetaPreview) -> Unit,
    private val restoreFocusToken: Int,
    private val onRestoreFocusHandled: () -> Unit,
    private val restorePending: MutableState<Boolean>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, bitmask: Int) {
        var bitmask = bitmask
        // Scope's change state is recorded only when the caller left those bits unset: 4 if it
        // changed, 2 if not. Index is handled the same way below with 32 and 16.
        if ((bitmask and 6) == 0) {
            bitmask = bitmask or if (composer.changed(scope)) 4 else 2
        }
        if ((bitmask and 0x30) == 0) {
            bitmask = bitmask or if (composer.changed(index)) 32 else 16
        }
        // The body runs unless the masked bits equal 0x92 with bit 1 clear and the composer
        // skipping. For example, an incoming mask of 0 becomes 18 (2 or 16), and 18 and 0x93 is
        // 0x12, so the body runs.
        if ((bitmask and 0x93 != 0x92) || (bitmask and 1) != 0 || !composer.skipping) {
            val item = items[index]
            composer.startReplaceGroup(-675875250)
            val isRestoreTarget = item.id == restoreItemId
            val isFocusOnMount = index == 0
            // A restore target gets restoreFocusRequester even at index 0. Otherwise index 0 gets
            // firstItemFocusRequester and every other card gets none.
            val targetFocus = (if (isRestoreTarget) {
                restoreFocusRequester
            } else {
                if (isFocusOnMount) firstItemFocusRequester else null
            })
            val watched = isItemWatched(item)
            val empty = Composer.Companion.Empty
            val itemModifier: Modifier = if (isFocusOnMount) {
                composer.startReplaceGroup(-675365146)
                val focusStateChanged = composer.changed(hasRequestedInitialFocus)
                // The positioning callback is rebuilt when the shared flag, the scope or the
                // requester changes. The !! below throws if the first card has no
                // firstItemFocusRequester.
                val proposed = focusStateChanged or
                    (((bitmask and 0xe) xor 6 > 4 && composer.changed(scope)) || (bitmask and 6) == 4)
                val invalid = proposed or composer.changed(firstItemFocusRequester)
                var focusValue = composer.rememberedValue()
                if (invalid || focusValue == empty) {
                    focusValue = FilmographyInitialFocusRequester(
                        hasRequestedInitialFocus,
                        scope,
                        firstItemFocusRequester!!
                    )
                    composer.updateRememberedValue(focusValue)
                }
                @Suppress("UNCHECKED_CAST")
                val positioned = Modifier.onGloballyPositioned(focusValue as (LayoutCoordinates) -> Unit)
                composer.endReplaceGroup()
                positioned
            } else {
                composer.startReplaceGroup(-675039615)
                composer.endReplaceGroup()
                Modifier
            }

            // Remembered slots are read in a fixed order (click, long press, focus). Reordering
            // them or making one conditional would hand each lambda another's stored value.
            val clickChanged = composer.changed(onItemClick) or composer.changed(item)
            var clickValue = composer.rememberedValue()
            if (clickChanged || clickValue == empty) {
                clickValue = { onItemClick(item) }
                composer.updateRememberedValue(clickValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = clickValue as () -> Unit

            val longPressChanged = composer.changed(onItemLongPress) or composer.changed(item)
            var longPressValue = composer.rememberedValue()
            if (longPressChanged || longPressValue == empty) {
                longPressValue = { onItemLongPress(item) }
                composer.updateRememberedValue(longPressValue)
            }
            val restoreChanged = composer.changed(isRestoreTarget) or composer.changed(restoreFocusToken) or composer.changed(
                onRestoreFocusHandled
            )
            var restoreValue = composer.rememberedValue()
            // With restoreFocusToken 0, or on a non-target item, the callback does nothing. With
            // token 3 on the target, it notifies the caller and clears restorePending.
            if (restoreChanged || restoreValue == empty) {
                restoreValue = {
                    if (isRestoreTarget && restoreFocusToken > 0) {
                        onRestoreFocusHandled()
                        restorePending.value = false
                    }
                }
                composer.updateRememberedValue(restoreValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onLongPress = longPressValue as () -> Unit
            @Suppress("UNCHECKED_CAST")
            val onFocus = restoreValue as () -> Unit
            val card: @Composable () -> Unit = {
                GridContentCard(
                    item = item,
                    onClick = onClick,
                    modifier = itemModifier,
                    style = posterCardStyle,
                    isWatched = watched,
                    requester = targetFocus,
                    onLongPress = onLongPress,
                    onFocus = onFocus
                )
            }
            @Suppress("UNCHECKED_CAST")
            (card as (Composer, Int) -> Unit)(composer, 0)
            composer.endReplaceGroup()
        } else {
            // Nothing changed and the composer can skip, so the previously composed card is kept.
            composer.skipToGroupEnd()
        }
    }
}
