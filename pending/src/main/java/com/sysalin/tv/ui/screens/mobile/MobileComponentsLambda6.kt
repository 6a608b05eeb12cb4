package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.domain.model.MetaPreview

/**
 * Shared card action; [classId] selects which handler receives the preview.
 */
class MobileComponentsLambda6(
    val function: Function1<*, *>,
    val preview: MetaPreview,
    val classId: Int,
) : () -> Any? {
    /**
     * Any classId other than 0 is treated as a long click.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> mobileCardClick(function, preview)
        else -> mobileCardLongClick(function, preview)
    }
}
