/*
 * A meta result is settled when it is `Success` or `Error`; any other `NetworkResult` kind returns
 * false, which `loadFocusedMeta` relies on.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun isSettledMetaResult(result: NetworkResult<Meta>): Boolean {
    return result is NetworkResult.Success || result is NetworkResult.Error
}
