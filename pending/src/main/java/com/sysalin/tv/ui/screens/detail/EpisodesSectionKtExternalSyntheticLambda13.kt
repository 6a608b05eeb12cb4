/*
 * Wraps a function, a video and a state as a no-argument callable; calling it forwards all three
 * to one of six episode lambdas chosen by classId.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.Video

// Dispatches to one of the EpisodesSection lambdas selected by classId.
internal class EpisodesSectionKtExternalSyntheticLambda13(
    private val function: (Any?) -> Any?,
    private val video: Video,
    private val state: MutableState<*>,
    private val classId: Int,
) : () -> Any? {

    /**
     * Any classId outside 0 to 4, including negative values, falls through to episodeLambda5.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> episodeLambda0(function, state, video)
        1 -> episodeLambda1(function, state, video)
        2 -> episodeLambda2(function, state, video)
        3 -> episodeLambda3(function, state, video)
        4 -> episodeLambda4(function, state, video)
        else -> episodeLambda5(function, state, video)
    }
}
