/*
 * Holds three untyped captures and, when called with one argument, casts the captures and the
 * argument to the types the chosen lambda expects before forwarding them.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.sysalin.tv.domain.model.Video

// Dispatches to an EpisodesSection or MetaDetailsScreen lambda selected by classId.
internal class EpisodesSectionKtExternalSyntheticLambda21(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val classId: Int,
) : (Any?) -> Any? {

    /**
     * The casts must match classId, so a mismatched capture fails when the lambda is invoked, not
     * when it is built. For example, classId 0 expects a video list, a video, a state and an Int
     * index.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> episodeLambda8(first as List<Video>, second as Video, third as MutableState<*>, p1 as Int)
        // classId 1 pairs two callbacks with a focus change, and any other value draws through a
        // ContentDrawScope.
        1 -> episodeLambda9(first as () -> Any?, second as () -> Any?, third as MutableState<*>, p1 as FocusState)
        else -> metaDetailsLambda3(first as State<*>, second as LazyListState, third as AndroidPaint, p1 as ContentDrawScope)
    }
}
