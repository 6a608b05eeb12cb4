/*
 * Clears the optimistic route and reports an interaction to the ambient idle controller.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState

internal suspend fun MainActivity.resetOptimisticRoute(optimisticRoute: MutableState<String?>) {
    optimisticRoute.value = null
    ambientIdleController.onInteraction()
}
