/*
 * A suspend predicate that is true for every meta result except Loading.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

private val notLoadingPredicate: suspend (NetworkResult<Meta>) -> Boolean =
    { result -> result !is NetworkResult.Loading }
