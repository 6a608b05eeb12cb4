/*
 * Describes a span from startTime to endTime, labelled with a type and provider.
 */
package com.sysalin.tv.data.repository

data class SkipInterval(
    val startTime: Double,
    val endTime: Double,
    val type: String,
    val provider: String
)
