/*
 * Holds a type string together with a numeric Simkl id.
 */
package com.sysalin.tv.data.repository

internal data class RedirectResult(
    val type: String,
    val simklId: Long
)
