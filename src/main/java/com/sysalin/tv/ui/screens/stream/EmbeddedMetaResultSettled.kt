/*
 * Counts any result other than Loading as settled, including null, success and error.
 */
package com.sysalin.tv.ui.screens.stream

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun embeddedMetaResultSettled(result: NetworkResult<Meta>?): Boolean {
    return result !is NetworkResult.Loading
}
