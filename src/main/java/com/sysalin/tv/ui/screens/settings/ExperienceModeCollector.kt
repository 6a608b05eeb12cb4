/*
 * Wraps each value emitted upstream as ExperienceModeLoadState.Loaded and forwards it downstream;
 * a value that is not an ExperienceMode fails the cast.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.flow.FlowCollector

internal class ExperienceModeCollector<T>(
    private val downstream: FlowCollector<ExperienceModeLoadState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(ExperienceModeLoadState.Loaded(value as ExperienceMode))
    }
}
