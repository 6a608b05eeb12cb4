/*
 * Serializable holder for one optional string value.
 */
package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

/**
 * The null default lets input without an all key still decode.
 */
@Serializable
data class SimklActivitySettings(val all: String? = null)
