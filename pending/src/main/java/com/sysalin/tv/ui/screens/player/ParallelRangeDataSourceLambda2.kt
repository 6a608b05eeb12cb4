package com.sysalin.tv.ui.screens.player

import java.util.function.Function

// Wraps a Kotlin function as a java.util.function.Function; classId selects which mapper handles it.
class ParallelRangeDataSourceLambda2(
    val function: (Any?) -> Any?,
    val classId: Int,
) : Function<Any?, Any?> {
    /**
     * Only 0 and 1 are matched explicitly; every other classId falls through to the pause overlay
     * mapper.
     */
    override fun apply(o: Any?): Any? = when (classId) {
        // The wrapped function must match the mapper's expected lambda type, or the cast throws.
        0 -> ParallelRangeDataSource.chunkResultMapper(function as ParallelRangeDataSourceLambda1, o)
        1 -> ParallelRangeDataSource.episodeSideResultMapper(function as EpisodesSidePanelLambda1, o)
        else -> ParallelRangeDataSource.Companion.pauseOverlayResultMapper(function as PauseOverlayLambda0, o)
    }
}
