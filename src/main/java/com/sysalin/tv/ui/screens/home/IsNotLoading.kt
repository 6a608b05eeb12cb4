/*
 * Reports whether a metadata network result is in any state other than loading.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun isNotLoading(result: NetworkResult<Meta>): Boolean =
    result !is NetworkResult.Loading
