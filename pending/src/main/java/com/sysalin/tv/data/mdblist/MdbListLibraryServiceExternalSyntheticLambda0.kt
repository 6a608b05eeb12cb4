package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.tracking.TrackingRefreshIntent

/**
 * Shared refresh callback: [classId] 0 runs the library service refresh, any other value
 * runs the sync repository refresh.
 */
class MdbListLibraryServiceExternalSyntheticLambda0(
    val target: Any,
    val scope: MdbListAuthScope,
    val intent: TrackingRefreshIntent,
    val classId: Int
) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (classId) {
            // The cast must match classId; a target of the other type throws ClassCastException
            // here rather than at construction.
            0 -> MdbListLibraryService.refreshLambda(target as MdbListLibraryService, scope, intent)
            else -> MdbListSyncRepositoryRefresh2.refreshLambda(target as MdbListSyncRepository, scope, intent)
        }
    }
}
