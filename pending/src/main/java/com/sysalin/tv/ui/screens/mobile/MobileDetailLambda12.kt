package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.domain.model.Video

// Shared no-argument lambda over a video callback; classId selects which body runs.
class MobileDetailLambda12(val captured: (Video) -> Unit, val captured1: Boolean, val captured2: Video, val classId: Int) : () -> Any? {
    /**
     * Both bodies receive the same three captures; only classId picks click versus long click.
     */
    public override fun invoke(): Any? = when (classId) {
        0 -> onVideoClick(captured, captured1, captured2)
        else -> onVideoLongClick(captured, captured1, captured2)
    }
}
