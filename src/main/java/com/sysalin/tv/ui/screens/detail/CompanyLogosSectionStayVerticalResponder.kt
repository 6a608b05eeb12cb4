/*
 * Passes child rects up unchanged while page scrolling is allowed. Otherwise, it flattens them
 * vertically so parents get nothing to scroll toward on that axis.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect

// Bring-into-view responder that drops the vertical extent unless page scrolling is allowed
@OptIn(ExperimentalFoundationApi::class)
public class CompanyLogosSectionStayVerticalResponder(
    private val allowPageScrollState: State<() -> Boolean>
) : BringIntoViewResponder {
    public override suspend fun bringChildIntoView(localRect: Function0<Rect?>) {
    }

    public override fun calculateRectForParent(localRect: Rect): Rect {
        // The lambda is read from state on each call, so the latest rule applies. For example,
        // rect (10,40,110,90) becomes (10,0,110,0) when scrolling is not allowed, which keeps the
        // horizontal span.
        return when (allowPageScrollState.value()) {
            true -> localRect
            else -> Rect(localRect.left, 0f, localRect.right, 0f)
        }
    }
}
