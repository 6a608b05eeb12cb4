/*
 * Treats the next-episode fetch as settled once its result is anything other than Loading.
 */
package com.sysalin.tv.core.player

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun isNextEpisodeSettled(result: NetworkResult<Meta>): Boolean {
    return result !is NetworkResult.Loading
}
