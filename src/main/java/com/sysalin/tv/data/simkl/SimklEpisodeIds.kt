/*
 * Simkl ids of an episode; simkl may be absent.
 */
package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

@Serializable
data class SimklEpisodeIds(
    val simkl: Long? = null
)
