/*
 * Wraps a callback and one captured value as a no-argument function, with classId choosing which
 * of two click handlers receives them.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState

class HeroTitleBlockLambda0(private val callback: () -> Unit,private val captured: Any?,private val classId: Int) : () -> Unit {
    override fun invoke(): Unit = when(classId) {
        0 -> HeroTitleBlockClick.lambda0(callback, captured as () -> Unit)
        else ->
        ModernCarouselCardClick.lambda0(captured as MutableState<Boolean>, callback)
    }
}
