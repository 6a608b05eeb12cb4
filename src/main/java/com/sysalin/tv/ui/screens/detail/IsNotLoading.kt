/*
 * Lets callers wait past Loading emissions to a final Success or Error.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun NetworkResult<Meta>.isNotLoading(): Boolean = this !is NetworkResult.Loading
