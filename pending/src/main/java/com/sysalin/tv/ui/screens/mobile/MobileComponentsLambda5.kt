/*
 * Binds one captured value to a three-argument composable body, casting the arguments for either a
 * poster crossfade frame or a catalog title item.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Shared composable content callback; [classId] selects which captured body runs.
 */
class MobileComponentsLambda5(
    val captured: Any?,
    val classId: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, composer: Any?, changed: Any?): Any? = when (classId) {
        // Here the captured value is a MetaPreview; in the other branch it is a String.
        0 -> posterCrossfadeContent(captured as MetaPreview, first as String, composer as Composer, changed as Int)
        else -> catalogTitleItem(captured as String, first as LazyItemScope, composer as Composer, changed as Int)
    }
}
