/*
 * Builds a fresh initial state holder chosen by classId: an int state starting at 0, a null string
 * state, a false boolean state, or an empty video list for any other id.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.vellenix.plus.YoutubeInnerTube

// Shared no-argument lambda; [classId] selects which initial state value to produce.
class YoutubeMobileScreenInitialState(
    private val classId: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (classId) {
        0 -> mutableIntStateOf(0)
        1 -> mutableStateOf<String?>(null)
        2 -> mutableStateOf(false)
        else -> mutableStateListOf<YoutubeInnerTube.YtVideo>()
    }
}
