/*
 * A serializable account whose id falls back to null when the input omits it.
 */
package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

@Serializable
data class SimklAccount(
    val id: Long? = null,
)
