/*
 * Captures a chunk session, offset and source, and forwards a Long argument with them to
 * chunkResult.
 */
package com.sysalin.tv.ui.screens.player

class ParallelRangeDataSourceLambda1(
    val session: ParallelRangeDataSource.Companion.ChunkSession,
    val offset: Long,
    val source: ParallelRangeDataSource,
) : (Any?) -> Any? {
    /**
     * A null or non-Long argument fails the cast and throws.
     */
    override fun invoke(p1: Any?): Any? =
        ParallelRangeDataSource.chunkResult(session, offset, source, p1 as Long)
}
