/*
 * Dispatches a one-argument call to one of four repository helpers chosen by kind, passing along
 * the captured value and the argument, each cast to that helper's types.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportRequestDto
import com.sysalin.tv.domain.model.WatchProgress

class RepositoryLambdaDispatcher(val captured: Any, val kind: Int): (Any?) -> Any? {
  /**
   * Only kinds 0 to 2 match explicitly, so any other kind maps a catalog entry.
   */
  override fun invoke(p1:Any?):Any? { return when (kind) {0 -> TraktProgressService.filterEntryByKeys(captured as Set<String>,p1 as Map.Entry<String, WatchProgress>)
1 -> AuthDiagnosticReportQueueWriteBlock.handleRequest(captured as AuthDiagnosticReportQueue,p1 as AuthDiagnosticReportRequestDto)
2 -> LibraryRepositoryImplSourceModeBlock.resolveForProvider(captured as Map<*, *>,p1 as TrackingProviderId)
else -> CatalogRepositoryImpl.mapCatalogEntry(captured as CatalogRepositoryImpl,p1 as Map.Entry<*, *>)
} }
}
