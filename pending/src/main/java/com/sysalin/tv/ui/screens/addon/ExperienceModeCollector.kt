/*
 * Forwards each emitted value to the wrapped collector as a Loaded state; any value that is not an
 * ExperienceMode fails the cast.
 */
package com.sysalin.tv.ui.screens.addon

import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.flow.FlowCollector

private class ExperienceModeCollector<T>(
    private val collector: FlowCollector<AddonExperienceModeState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(AddonExperienceModeState.Loaded(mode = value as ExperienceMode))
    }
}
