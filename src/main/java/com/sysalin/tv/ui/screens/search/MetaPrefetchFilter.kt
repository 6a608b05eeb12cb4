/*
 * True once a meta result is no longer loading, whether success or error.
 */
package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun isMetaPrefetchReady(result: NetworkResult<Meta>) = result !is NetworkResult.Loading
