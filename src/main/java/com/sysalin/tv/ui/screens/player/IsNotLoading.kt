/*
 * True for every NetworkResult state other than Loading.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun NetworkResult<Meta>.isNotLoading(): Boolean =
    this !is NetworkResult.Loading
