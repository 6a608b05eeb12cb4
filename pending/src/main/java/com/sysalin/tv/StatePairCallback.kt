/*
 * Binds two States to one of two one-argument callbacks. classId 0 treats the argument as a
 * GraphicsLayerScope for applyStateLayerTransform, and any other value treats it as a MetaPreview
 * for onCastCreditSelected.
 */
package com.sysalin.tv

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.screens.cast.onCastCreditSelected

class StatePairCallback(
    private val first: State<*>,
    private val second: State<*>,
    private val classId: Int
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any = when (classId) {
        0 -> applyStateLayerTransform(
            first,
            second,
            p as GraphicsLayerScope,
        )

        else -> onCastCreditSelected(
            first,
            second,
            p as MetaPreview,
        )
    }
}
