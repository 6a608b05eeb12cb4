package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaPreview

/** Single-argument home screen callbacks with one captured value, chosen by [classId]. */
class HomeScreenLambda19(val captured: Any?, val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (classId) {
            // Id 0 needs a three-argument function as the captured value; every other id needs a
            // MutableState.
            0 -> homeContinueWatchingClick(captured as Function3<*, *, *, *>, value as ContinueWatchingItem)
            else -> homeSelectPreview(captured as MutableState<*>, value as MetaPreview)
        }
    }
}
