package com.sysalin.tv.ui.screens.player

import androidx.media3.datasource.DataSpec

// classId selects whether the argument is a DataSpec or a bootstrap cache entry.
class ParallelRangeDataSourceFactoryLambda0(
    val factory: ParallelRangeDataSource.Factory,
    val classId: Int,
) : (Any?) -> Any? {
    /**
     * Any classId other than 0 is treated as a bootstrap cache entry, so the argument must be that
     * type.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> ParallelRangeDataSource.Factory.dataSpecResult(factory, p1 as DataSpec)
        else -> ParallelRangeDataSource.Factory.bootstrapCacheResult(factory, p1 as ParallelRangeDataSource.BootstrapCacheEntry)
    }
}
