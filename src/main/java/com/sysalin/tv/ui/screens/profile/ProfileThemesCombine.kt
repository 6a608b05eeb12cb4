/*
 * Merges the per-profile theme flows into one flow of maps that re-emits whenever any source flow
 * emits.
 */
package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun combineThemes(flows: Array<Flow<Pair<Int, AppTheme>>>): Flow<Map<Int, AppTheme>> {
    // Nothing is emitted until every source flow has emitted at least once.
    return combine(flows.asList()) { pairs -> transformPairs(pairs) }
}
