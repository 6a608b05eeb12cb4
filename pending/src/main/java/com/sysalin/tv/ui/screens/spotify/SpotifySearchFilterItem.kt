/*
 * Draws one lazy-list entry as a focusable, clickable filter chip. The entry at index is a Pair of
 * SearchFilter and label. The chip fills with SpotifyGreen when its filter equals selectedFilter,
 * and a click reports that filter through onFilterChange. A remembered focus flag tints the
 * background and adds a white border.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.BorderStroke_cXLIe8U
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface_T9BRK9s
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import com.vellenix.plus.music.data.model.SearchFilter

class SpotifySearchFilterItem(private val items: List<Any?>, private val selectedFilter: SearchFilter, private val onFilterChange: (SearchFilter) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val composer1 = composer as GapComposer
        // Compose change flags for the item scope and index
        var flags: Int
        // When the caller left the scope bits (mask 6) at zero, the composer is asked and adds 4
        // if the scope changed or 2 if not. The index bits (mask 48) get 32 or 16 the same way.
        if ((changed and 6) == 0) {
            flags = changed or (if (composer1.changed(scope)) 4 else 2);
        } else {
            flags = changed;
        }
        if ((changed and 48) == 0) {
            flags = flags or (if (composer1.changed(index)) 32 else 16);
        }
        // Skipping needs flags and 147 to equal 146, meaning bit 128 from changed plus 16 and 2.
        // For example, changed 0 with nothing changed gives 18, so the body still runs.
        if (!composer1.shouldExecute((flags and 147) != 146, flags and 1)) {
            composer1.skipToGroupEnd();
            return
        }
        // Any entry other than a Pair of SearchFilter and String throws ClassCastException at
        // these casts.
        val pair = items.get(index) as Pair<*, *>;
        composer1.startReplaceGroup(-1264607938);
        val filter = pair.component1() as SearchFilter;
        val string = pair.component2() as String;
        val selected = filter == selectedFilter;
        var focusedState = composer1.rememberedValue();
        if (focusedState == Composer.Empty) {
            focusedState = mutableStateOf(false);
            composer1.updateRememberedValue(focusedState);
        }
        @Suppress("UNCHECKED_CAST")
        val state = focusedState as MutableState<Boolean>;
        var onFocus = composer1.rememberedValue();
        if (onFocus == Composer.Empty) {
            onFocus = { focus: FocusState -> state.value = focus.isFocused };
            composer1.updateRememberedValue(onFocus);
        }
        @Suppress("UNCHECKED_CAST")
        val focusModifier = Modifier.onFocusChanged(onFocus as (FocusState) -> Unit);
        // The click handler is rebuilt only when the callback or the filter's ordinal differs.
        val invalid = composer1.changed(onFilterChange) or composer1.changed(filter.ordinal);
        var onClick = composer1.rememberedValue();
        if (invalid || onClick == Composer.Empty) {
            onClick = { onFilterChange(filter) };
            composer1.updateRememberedValue(onClick);
        }
        @Suppress("UNCHECKED_CAST")
        val modifier = focusModifier.clickable(onClick = onClick as () -> Unit).focusable();
        val shape = RoundedCornerShape();
        // Selection outranks focus, so a focused selected chip stays green but still gets the
        // border.
        val background = if (selected) SpotifyGreen else if (state.value) SpotifyCardHoverBg else SpotifyCardBg;
        val stroke: BorderStroke? = if (state.value) BorderStroke_cXLIe8U(Color.White, 2) else null;
        Surface_T9BRK9s(modifier, shape, background, 0L, 0.0f, 0.0f, stroke, rememberComposableLambda(18930029, FilterChipContent(selected, string), composer), composer, 12582912, 56);
        composer1.end(false);
    }
}
