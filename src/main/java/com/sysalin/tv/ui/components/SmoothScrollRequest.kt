package com.sysalin.tv.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Moves the shared scroll target to [targetPosition] and makes sure an animation is running
 * towards it. A running animation reads the target every frame, so it just picks up the new one;
 * otherwise a new animation starts and is kept in [scrollAnimationJob].
 */
internal fun requestSmoothScroll(
    scrollState: ScrollState,
    coroutineScope: CoroutineScope,
    requestedScrollPosition: MutableIntState,
    scrollAnimationJob: MutableState<Job?>,
    targetPosition: Int,
) {
    requestedScrollPosition.intValue = targetPosition.coerceIn(0, scrollState.maxValue)
    if (scrollAnimationJob.value?.isActive == true) return
    scrollAnimationJob.value = coroutineScope.launch {
        scrollState.scroll { smoothScrollTo(scrollState, requestedScrollPosition) }
    }
}
