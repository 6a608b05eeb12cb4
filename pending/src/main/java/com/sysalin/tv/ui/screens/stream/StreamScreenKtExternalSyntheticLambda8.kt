/*
 * Wraps one captured value and a selector in a single-argument function: classId 0 handles an
 * image load error using a MutableState, 1 calls a view-model lambda with a String, and any other
 * value draws a LinearGradient into a DrawScope.
 */
package com.sysalin.tv.ui.screens.stream

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.DrawScope
import coil3.compose.AsyncImagePainter

// Mixed: classId picks which of the merged lambdas runs
class StreamScreenKtExternalSyntheticLambda8(target: Any?, classId: Int) : Function1<Any?, Any?> {
    val classId: Int = classId
    val captured0: Any? = target

    override fun invoke(p1: Any?): Any? {
        when (this.classId) {
            0 -> return imageErrorHandler(this.captured0 as MutableState<*>, p1 as AsyncImagePainter.State.Error)
            1 -> return StreamScreenViewModelLoadMissingMetaDetailsIfNeeded1.lambda(this.captured0 as StreamScreenViewModel, p1 as String)
            else -> return gradientDraw(this.captured0 as LinearGradient, p1 as DrawScope)
        }
    }
}
