package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

/**
 * Single callable class whose classId picks the handler: 0 routes to the focus handler, other
 * values to the preload handler.
 */
class FocusErrorLambda(
    private val model: HomeViewModel,
    private val preview: MetaPreview,
    private val classId: Int
) : (Throwable) -> Unit {
    // 0 handles errors from the focus pipeline, anything else those from the adjacent-item preload
    override fun invoke(error: Throwable) = when (classId) {
        0 -> handleFocusError(model, preview, error)
        else -> handlePreloadError(model, preview, error)
    }
}
