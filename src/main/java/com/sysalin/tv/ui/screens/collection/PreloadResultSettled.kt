/*
 * The same settled test as `isSettledMetaResult`: true for `Success` or `Error`, false for any
 * other `NetworkResult` kind.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun isSettledPreloadResult(result: NetworkResult<Meta>): Boolean {
    return result is NetworkResult.Success || result is NetworkResult.Error
}
