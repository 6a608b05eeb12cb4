/*
 * Cancels bring-into-view for its children, so focusing a card never scrolls any parent.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.ui.geometry.Rect

// Bring-into-view responder that never scrolls its parents
@OptIn(ExperimentalFoundationApi::class)
public class CompanyLogosSectionRestoreNoScrollResponder : BringIntoViewResponder {
    /**
     * Does nothing, so no scrolling is started.
     */
    public override suspend fun bringChildIntoView(localRect: Function0<Rect?>) {
    }

    /**
     * Reports a zero-size rect at the origin whatever the child rect is.
     */
    public override fun calculateRectForParent(localRect: Rect): Rect {
        return Rect.Zero
    }
}
