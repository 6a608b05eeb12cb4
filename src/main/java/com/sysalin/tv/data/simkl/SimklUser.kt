/*
 * Serializable user record whose only field, name, defaults to null when absent.
 */
package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

@Serializable
data class SimklUser(
    val name: String? = null
)
