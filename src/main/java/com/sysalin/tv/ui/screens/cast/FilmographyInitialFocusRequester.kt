/*
 * When called with layout coordinates, it requests focus on the first item at most once for a
 * given hasRequestedInitialFocus state. The flag is set before the request, so later layout passes
 * skip the request even if the first attempt failed.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates

internal class FilmographyInitialFocusRequester(
    internal val hasRequestedInitialFocus: MutableState<Boolean>,
    internal val itemScope: LazyItemScope,
    internal val firstItemFocusRequester: FocusRequester
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(coordinates: LayoutCoordinates) {
        if (!hasRequestedInitialFocus.value) {
            hasRequestedInitialFocus.value = true
            // Focus may not be attachable yet; failures are ignored.
            runCatching { firstItemFocusRequester.requestFocus() }
        }
    }
}
